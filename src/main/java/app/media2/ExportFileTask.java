/*
 * Carries the outcome of a recording save from a RecordSaveTask back to the screen, where run
 * either reports the failure or hands the path and name to an AudioTask.
 */
package app.media2;

import com.velbedor.duck.ui.tools.RecordActivity;

import app.ui.common.MultiTypeHelper;
import app.callback2.AudioTask;

/*
 * 录音文件生成后投递回界面的任务。
 * 只有界面仍存活时才处理：生成失败时提示重试，成功则继续处理生成的文件。
 */
public final class ExportFileTask implements Runnable {
    public final RecordSaveTask host;
    public final boolean success;
    public final String path;
    public final String name;

    public ExportFileTask(RecordSaveTask host, boolean success, String path, String name) {
        this.host = host;
        this.success = success;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void run() {
        RecordActivity activity = host.activity;
        // Skips all work when the activity is finishing or destroyed, so a late result never
        // touches a screen that is going away.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (!success) {
                activity.showSaveFailed("录音文件生成失败，请重试");
            } else {
                MultiTypeHelper ph = new MultiTypeHelper(activity, name, 24, 0);
                new AudioTask(path, name, ph);
            }
        }
    }
}
