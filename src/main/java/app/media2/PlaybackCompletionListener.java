/*
 * Reacts to the end of media playback on one of three screens, chosen by the mode. The
 * constructor's activity must match the mode, because each branch casts to a concrete type. Mode 0
 * resets the MD5 task and shows the play icon again. Mode 1 plays recorded segments one after
 * another, and any other mode passes completion on to AnchorActivity.
 */
package app.media2;

import android.media.MediaPlayer;

import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.tools.ModifyMD5Activity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.velbedor.duck.ui.tts.AnchorActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BaseActivity activity;
    public final int mode;

    public PlaybackCompletionListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                // Casting the shared BaseActivity field throws ClassCastException if the mode was
                // paired with the wrong activity.
                ModifyMD5Activity modifyMD5Activity = (ModifyMD5Activity) baseActivity;
                modifyMD5Activity.md5Task.reset();
                modifyMD5Activity.playPauseButton.setImageResource(com.velbedor.duck.R.mipmap.play);
                return;
            case 1:
                RecordActivity recordActivity = (RecordActivity) baseActivity;
                int i2 = RecordActivity.initialIndex;
                // playIndex advances before the check, so segments 0 through segmentIndex play in
                // order. For example, with segmentIndex 2, completion of segment 2 raises
                // playIndex to 3, which exceeds 2 and ends playback.
                recordActivity.playIndex++;
                if (recordActivity.playIndex <= recordActivity.segmentIndex) {
                    recordActivity.playSegment(recordActivity.playIndex);
                    return;
                } else {
                    recordActivity.onPlaybackFinished();
                    return;
                }
            default:
                AnchorActivity.invokePreviewCompletion((AnchorActivity) baseActivity, mediaPlayer);
                return;
        }
    }
}
