package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.ErrorHandleResult;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import app.task.MessageToaster;

/**
 * Shows the reaction to a server error code: the VIP offer when the free uses are gone, the
 * points offer when the points are used up, else the message as a toast.
 */
public final class ErrorDialogHelper {

    /** Values of the one-click login SDK, read when its errors are reported (null until set). */
    public static String secretKey;
    public static String apn;

    /**
     * With onlyIfFree set, nothing is shown while another tip dialog is open (SUPPRESSED).
     */
    public static ErrorHandleResult showErrorTip(Activity activity, String code, String message, String title, boolean onlyIfFree) {
        if (activity == null || activity.isFinishing()) {
            return ErrorHandleResult.NOT_HANDLED;
        }
        String text = TextUtils.isEmpty(message) ? title : message;
        if ("200303".equals(code) || "200305".equals(code)) {
            if (onlyIfFree && DefaultWorkRecordSeeder.progressDialog != null && DefaultWorkRecordSeeder.progressDialog.isShowing()) {
                return ErrorHandleResult.SUPPRESSED;
            }
            boolean points = "200305".equals(code);
            DefaultWorkRecordSeeder.showTipDialog(activity, TextUtils.isEmpty(text) ? "今日次数已用尽" : text, "取消",
                    points ? "购买积分" : "开通会员", pos -> {
                        if (pos == 1) {
                            activity.startActivity(new Intent(activity, VipActivity.class));
                        }
                    });
            return points ? ErrorHandleResult.SHOW_POINTS_GUIDE : ErrorHandleResult.SHOW_VIP_DIALOG;
        }
        if (TextUtils.isEmpty(text)) {
            return ErrorHandleResult.NOT_HANDLED;
        }
        MessageToaster.showToast(text);
        return ErrorHandleResult.TOAST_ONLY;
    }
}
