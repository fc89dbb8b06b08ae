/*
 * Reacts to a MediaPlayer becoming ready, and the type given at construction decides which
 * activity it casts to: type 0 treats it as a ModifyMD5Activity, any other value as a
 * RecordActivity, so the pair passed in must match or the cast throws.
 */
package app.media2;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.tools.ModifyMD5Activity;
import com.velbedor.duck.ui.tools.RecordActivity;

import app.util2.MediaUtil;

/*
 * 播放器准备完成回调。
 * 类型 0 显示视频时长；其他类型在录音播放器就绪后，
 * 按标记暂停计时或直接开始播放。
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final BaseActivity activity;

    public PlayerPreparedListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer playerValue) {
        switch (type) {
            case 0:
                ModifyMD5Activity modifyActivity = (ModifyMD5Activity) activity;
                // The full video duration becomes the stop position and is also shown as formatted
                // text.
                modifyActivity.stopPosition = modifyActivity.videoView.getDuration();
                modifyActivity.currentTimeView.setText(MediaUtil.formatMillis(modifyActivity.videoView.getDuration()));
                break;
            default:
                RecordActivity recordActivity = (RecordActivity) activity;
                // Ignores callbacks from any player other than the activity's current one, so a
                // replaced player that finishes preparing late changes nothing.
                if(playerValue == recordActivity.mediaPlayer) {
                    recordActivity.isPreparing = false;
                    if (recordActivity.pauseAfterPrepared) {
                        recordActivity.pauseAfterPrepared = false;
                        recordActivity.isPlaybackPaused = true;
                        // Freezes the timer: elapsed time is now minus the timer base, clamped at
                        // zero; for example a base of 1000 ms and a now of 4500 ms keep 3500 ms
                        // for resuming.
                        long playerValue1 = recordActivity.timer.getBase();
                        recordActivity.pausedElapsedTime = Math.max(0L, SystemClock.elapsedRealtime() - playerValue1);
                        recordActivity.timer.stop();
                        recordActivity.playStateText.setText(com.velbedor.duck.R.string.player_prepared_listener_string);
                        recordActivity.playStateIcon.setImageResource(com.velbedor.duck.R.mipmap.radio_resume);
                    } else {
                        recordActivity.isPlaybackPaused = false;
                        // A failure from start goes to the same handler that the error listener
                        // uses.
                        try {
                            playerValue.start();
                        } catch (Exception ignored) {
                            recordActivity.onPlaybackError();
                        }
                    }
                }
                break;
        }
    }
}
