/*
 * Repeats a tick every 20 ms on a Handler while running is true. Mode 0 forwards each tick to a
 * ProgressCallback; any other mode sets a MusicPlayerActivity's seek bar from the playback
 * position. Callers set running and send message 0 to start; stop ends the loop.
 */
package app.player2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.velbedor.duck.ui.main.MusicPlayerActivity;

public final class ProgressUpdater extends Handler {
    public final int mode;
    public final Object target;
    public boolean running = false;
    public long lastUpdate;

    public ProgressUpdater(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final void stop() {
        running = false;
        removeMessages(0);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0: {
                // Dropping pending messages first keeps at most one message 0 queued, so repeated
                // sends do not start parallel loops.
                removeMessages(0);
                if (running) {
                    sendMessageDelayed(obtainMessage(0), 20);
                    System.currentTimeMillis();
                    ((ProgressCallback) target).onProgress();
                }
                break;
            }
            default: {
                removeMessages(0);
                if (running) {
                    sendMessageDelayed(obtainMessage(0), 20);
                    System.currentTimeMillis();
                    MusicPlayerActivity pl = (MusicPlayerActivity) target;
                    // Example: 45000 ms into a 180000 ms track gives 45000 * 100 / 180000 = 25; a
                    // released player counts as position 0.
                    MediaPlayer mp = pl.player.player;
                    // progress in percent of the track duration
                    pl.seekBar.setProgress((mp != null ? mp.getCurrentPosition() : 0) * 100 / pl.duration);
                }
                break;
            }
        }
    }
}
