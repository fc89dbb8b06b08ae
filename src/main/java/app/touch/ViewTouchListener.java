/*
 * One touch listener serving three kinds of target, chosen by kind: 0 a
 * DialogXFloatingWindowActivity, 1 a DownloadProgressDialog, any other value an Audio2Mp4Activity.
 * Every branch returns false, so the touch is never consumed and the view still gets its normal
 * handling.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kongzue.dialogx.util.DialogXFloatingWindowActivity;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        Object target = this.target;
        // kind selects which kind of target this listener serves
        switch (kind) {
            case 0:
                // Action 3 is ACTION_CANCEL; other actions only cast target and call getClass(),
                // which throw if target is of another type or null.
                if (event.getAction() == 3) {
                    return false;
                }
                DialogXFloatingWindowActivity dialogXFloatingWindowActivity = (DialogXFloatingWindowActivity) target;
                dialogXFloatingWindowActivity.getClass();
                return false;
            case 1:
                DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
                if (downloadProgressDialog.cancelButton.getVisibility() == View.VISIBLE) {
                    // While the cancel button is visible, ACTION_DOWN (0) hides iconView and shows
                    // secondaryIcon, and ACTION_UP (1) swaps them back, giving press feedback.
                    int action = event.getAction();
                    ImageView secondaryIcon = downloadProgressDialog.secondaryIcon;
                    ImageView iconView = downloadProgressDialog.iconView;
                    if (action == 0) {
                        iconView.setVisibility(View.GONE);
                        secondaryIcon.setVisibility(View.VISIBLE);
                    }
                    if (event.getAction() == 1) {
                        iconView.setVisibility(View.VISIBLE);
                        secondaryIcon.setVisibility(View.GONE);
                    }
                }
                return false;
            default:
                // On ACTION_DOWN, queues empty message 1000 on the activity's handler to arrive
                // 800 ms later.
                if (event.getAction() == 0)
                    ((Audio2Mp4Activity) target).handler.sendEmptyMessageDelayed(1000, 800L);
                return false;
        }
    }
}
