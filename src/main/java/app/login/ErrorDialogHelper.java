package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.ErrorHandleResult;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.SplashActivity;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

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

    /** The desktop shortcut ids (named after their icons) and the screens they open. */
    public static boolean isValidShortcutId(String shortcutId) {
        return shortcutTarget(shortcutId) != null;
    }

    public static boolean isShortcut(Intent intent) {
        return intent != null && isValidShortcutId(intent.getStringExtra("desktop_shortcut_id"));
    }

    private static Class<?> shortcutTarget(String shortcutId) {
        if (shortcutId == null) {
            return null;
        }
        switch (shortcutId) {
            case "recorder":
                return RecordActivity.class;
            case "realtime_record_text":
            case "meeting_minutes":
                return RttActivity.class;
            case "voice_translate":
                return TranslateActivity.class;
            default:
                return null;
        }
    }

    /** Opens the shortcut's screen over the home screen; without a valid id, a normal launch. */
    public static void openShortcut(Activity activity, String shortcutId) {
        Class<?> target = shortcutTarget(shortcutId);
        if (target == null) {
            activity.startActivity(new Intent(activity, SplashActivity.class));
            return;
        }
        activity.startActivities(new Intent[]{new Intent(activity, HomeActivity.class),
                new Intent(activity, target)});
    }
}
