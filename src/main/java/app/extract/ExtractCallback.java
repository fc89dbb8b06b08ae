package app.extract;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import app.session.StoragePaths;
import app.tracker.AudioData;

/** Ends a conversion started by AudioData.handleSource: the mp3 is extracted, or error 3 is posted. */
public final class ExtractCallback implements ExecuteCallback {
    public final int kind;
    public final AudioData host;

    public ExtractCallback(int kind, AudioData host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            host.target = StoragePaths.getInternalTmpDir() + "extract.mp3";
            host.extractAudio("mp3");
        } else {
            host.postError(3, "提取失败!", "");
        }
    }
}
