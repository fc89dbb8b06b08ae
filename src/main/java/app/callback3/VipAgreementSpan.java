package app.callback3;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

public final class VipAgreementSpan
        extends ClickableSpan {
    public final int mode;
    public final VipActivity activity;

    public VipAgreementSpan(VipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        int mode = this.mode;
        VipActivity activity = this.activity;
        // mode 0 opens the VIP description, any other mode opens the subscription agreement
        // web page.
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, VipDescActivity.class));
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                return;
            default:
                WebviewActivity.startWithScale(activity, "订阅服务协议",
                        "https://www.voice-service.example/newapp/default/#/pages/autoCost/andord?app=录音鸭&c=示例企业&type=ly&abb=示例");
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                return;
        }
    }
}
