package app.module.feature.binding.listener;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a dialog: dismisses it.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
