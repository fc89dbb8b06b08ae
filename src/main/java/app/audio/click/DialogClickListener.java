/*
 * Handles a dialog button press in one of two ways, chosen by kind. Kind 0 refuses an SSL error
 * and closes the page, and any other kind opens this app's system settings screen. Both then
 * report the click to GravityEngineAutoTrackHelper.
 */
package app.audio.click;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;

import app.file.ConvertUtils;
import app.task.MessageToaster;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.alipay.sdk.m.b0.d;
import com.velbedor.duck.ui.login.MobileLoginActivity;

/**
 * 对话框按钮点击事件
 *
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A cn.belnoro.android.u6614u5349_2 for kind 0, a MobileLoginActivity otherwise.
     */
    public final Object payload;
    public final int kind;

    public DialogClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                cn.belnoro.android.u6614u5349_2 marker = (cn.belnoro.android.u6614u5349_2) payload;

                //拒绝SSL证书
                ((SslErrorHandler) marker.祏奀脎剰).cancel();
                // After the handler cancels the load, the denial is recorded as "net",
                // "SSLDenied", "2", and the cancel message is kept in lastMessage before the
                // activity finishes.
                ConvertUtils.putValue((stats.BillsAdapter) ((d) marker.蘺喼彣佭岠).銭馉怳葼墌扦, "net", "SSLDenied", "2");
                MessageToaster.lastMessage = MessageToaster.getCancelMessage();
                //关闭Activity
                ((Activity) marker.昔卉).finish();
            }
            break;
            default: {
                //跳转到设置页面
                MobileLoginActivity context = (MobileLoginActivity) payload;
                int i = MobileLoginActivity.DEFAULT_FLAG;

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the settings screen at this app's own details page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
            break;
        }
        // Runs after both branches, so every click is tracked.
        GravityEngineAutoTrackHelper.trackDialog(dialog, which);
    }

}
