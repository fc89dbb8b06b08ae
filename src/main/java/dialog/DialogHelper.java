package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog with a cancel and a confirm button; only the confirm button has a listener.
 */
public final class DialogHelper {
    public static void showConfirmDialog(Activity activity, String message, String cancel, String confirm,
                                         DialogInterface.OnClickListener onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(message)
                .setNegativeButton(cancel, null).setPositiveButton(confirm, onConfirm).show();
    }
}
