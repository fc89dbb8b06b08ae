/*
 * Handles a dialog button on the recording screen: type 0 first confirms through the activity, and
 * every type reports the click to the auto-track helper.
 */
package app.media2;

import android.content.DialogInterface;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.tools.RecordActivity;

public final class RecordDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final RecordActivity activity;

    public RecordDialogClickListener(RecordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                activity.onDialogConfirmed();
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
            // Other types take no action beyond recording the click.
            default:
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
        }
    }
}
