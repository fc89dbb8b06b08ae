/*
 * Routes clicks on the watermark-removal screen by type: 0 goes back, 1 runs the parse flow, and
 * any other value fills the input from the clipboard. The parse flow gets a link, then checks
 * storage permission, login and VIP quota in that order, and only then sends the link to
 * PowerServices with a ParseResultCallback for the result. Each branch reports the click to the
 * auto-track helper.
 */
package app.media2;

import android.Manifest;
import android.text.TextUtils;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.velbedor.duck.ui.tools.RemoveWatermarkActivity;

import media.ApiConfig;
import app.file.PermissionChecker;
import app.session.SessionManager;
import app.session.SpeechSocketUrl;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RemoveWatermarkClickListener implements android.view.View.OnClickListener {

    public final int type;
    public final RemoveWatermarkActivity activity;

    public RemoveWatermarkClickListener(RemoveWatermarkActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (type) {
            case 0:
                activity.onBackPressed();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            case 1:
                // An empty field or the unchanged placeholder text counts as no link, so the
                // clipboard text is put in first.
                if (TextUtils.isEmpty(activity.actionView.getText().toString()) || "粘贴复制短视频链接".equals(activity.actionView.getText().toString())) {
                    activity.actionView.setText(RecordDao.getClipboardText());
                    if (TextUtils.isEmpty(activity.actionView.getText())) {
                        Toast.makeText(activity, "请先设置视频地址", Toast.LENGTH_SHORT).show();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v);
                        // Returns early, with the click still tracked, when the clipboard gave
                        // nothing either.
                        return;
                    }
                }
                if (!PermissionChecker.hasPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    // Without all-files access, the explanation text and the single permission go
                    // to the permission flow, and no request is sent on this click.
                    ArrayList reasons = u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于保存下载去水印后的视频!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    VipQuotaUtils.startPermissionFlow(activity, reasons, permissions);
                } else {
                    // Stores false under the refuse_sdcard key once the permission is present.
                    PermissionChecker.putValue(activity, "refuse_sdcard", Boolean.FALSE);
                    if (SessionManager.getCurrentUser().isValid()) {
                        // The request starts only when the quota check returns true; a false
                        // result leaves this branch without showing the progress dialog.
                        if (VipQuotaUtils.peekQuota(activity, "vip_quota_audio_video_tools")) {
                            activity.showDialog("解析中...");
                            JSONObject apiConfig = ApiConfig.getRequestParams();
                            String speechUrl = SpeechSocketUrl.speechUrl;
                            PowerServices powerServices = new PowerServices(apiConfig, "https://ser.service.example/");
                            powerServices.removeWatermark(activity.actionView.getText().toString(), new ParseResultCallback(activity));
                        }
                    } else {
                        // Users without a valid session get the login prompt instead, with a
                        // TaskResultHandler passed to receive its result.
                        LoginPromptDialog.showLoginDialog(activity.getSupportFragmentManager(), new TaskResultHandler(12, activity));
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                activity.actionView.setText(RecordDao.getClipboardText());
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
