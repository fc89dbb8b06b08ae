/*
 * Clears the video view's background when the media player reports that rendering has started, so
 * frames show through on the MD5 modification screen.
 */
package app.media2;

import android.media.MediaPlayer;

import com.velbedor.duck.ui.tools.ModifyMD5Activity;

public final class AudioRecord2 implements MediaPlayer.OnInfoListener {
    public final ModifyMD5Activity activity;

    public AudioRecord2(ModifyMD5Activity modifyMD5Activity) {
        this.activity = modifyMD5Activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        ModifyMD5Activity modifyMD5Activity = this.activity;
        // Info code 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START; colour 0 is fully
        // transparent. Every code returns true, so each info event counts as handled.
        if (i == 3) {
            modifyMD5Activity.videoView.setBackgroundColor(0);
            return true;
        }
        int i3 = ModifyMD5Activity.defaultPosition;
        return true;
    }
}
