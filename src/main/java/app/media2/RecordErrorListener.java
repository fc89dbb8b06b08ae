/*
 * Sends any playback error on the recording screen to the activity's error handler, ignoring the
 * what and extra codes.
 */
package app.media2;

import android.media.MediaPlayer;

import com.velbedor.duck.ui.tools.RecordActivity;

/*
 * 播放错误回调。
 * 出错时交由界面处理，并返回 true 表示错误已被消费。
 */
public final class RecordErrorListener implements MediaPlayer.OnErrorListener {
    public final RecordActivity activity;

    public RecordErrorListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer playerValue, int playerWhat, int playerExtra) {
        activity.onPlaybackError();
        // Returning true also keeps MediaPlayer from calling its completion listener after the
        // error.
        return true;
    }
}
