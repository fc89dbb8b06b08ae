/*
 * Clears the background of the adapter's target view when the player reports info code 3, which is
 * the platform's video-rendering-start code. Until then, the view's background stays as it was.
 */
package app.ai.model;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.ui.common.BillsAdapter;

/**
 * 视频开始渲染（what == 3）时把 VideoView 的背景色设为透明。
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final BillsAdapter task;

    public VideoInfoListener(BillsAdapter task) {
        this.task = task;
    }

    @Override
    public final boolean onInfo(MediaPlayer accessStartTimeMs, int lessonId, int positionMs) {
        if (lessonId == 3) {
            ((android.widget.VideoView) this.task.target).setBackgroundColor(0);
        }
        // Returns true for every info code, so each event counts as handled.
        return true;
    }
}
