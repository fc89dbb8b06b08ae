package separation;

import app.ai.model.ExtractTask;
import app.callback2.CommandListener;
import com.velbedor.duck.ui.main.FailureListener;
import com.velbedor.duck.ui.main.SplitResultActivity;

/**
 * End of the transcoding that runs before a vocal split of a file that is neither wav nor mp3:
 * on success the mp3 becomes the file to split and is uploaded; otherwise the split fails.
 */
public final class ConvertCallback implements CommandListener {
    public final int kind;
    public final ExtractTask api;
    public final String outputPath;
    public final SplitResultActivity activity;
    public final FailureListener callback;

    public ConvertCallback(int kind, ExtractTask api, String outputPath, SplitResultActivity activity, FailureListener callback) {
        this.kind = kind;
        this.api = api;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void cmdResult(int result, String output) {
        // Only result 0 counts as a finished conversion.
        if (result != 0) {
            callback.onFailure("音频转码失败");
            return;
        }
        api.version = outputPath;
        activity.runOnUiThread(() -> api.uploadVoice(activity, outputPath, callback));
    }

    @Override
    public void cmdProgress(int progress) {
    }
}
