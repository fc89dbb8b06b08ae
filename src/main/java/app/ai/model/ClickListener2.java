package app.ai.model;

import com.velbedor.duck.ui.dialog.DownloadProgressDialog;

/**
 * Shows an upload's progress (a fraction, 0 to 1) in its progress dialog, run on the UI thread:
 * kind 0 uses the dialog the DialogHelper owner keeps, any other kind the dialog in extra.
 */
public final class ClickListener2 implements Runnable {
    public final ActionClickListener2 listener;
    public final float progress;
    public final int kind;

    public ClickListener2(ActionClickListener2 listener, float progress, int kind) {
        this.listener = listener;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadProgressDialog dialog = kind == 0
                ? (DownloadProgressDialog) ((DialogHelper) listener.owner).loadTask
                : (DownloadProgressDialog) listener.extra;
        dialog.updateProgress((int) (progress * 100));
    }
}
