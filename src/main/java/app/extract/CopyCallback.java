package app.extract;

import com.velbedor.duck.baseutils.utils.TransResultTask;

import app.callback.ResultCallback;
import app.tracker.AudioData;

/** Ends the upload of an extracted file: its address goes to the transcription (TransResultTask mode 0), or error 3. */
public final class CopyCallback implements ResultCallback {
    public final int kind;
    public final AudioData host;

    public CopyCallback(int kind, AudioData host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        TransResultTask.TRANS_EXECUTOR.execute(new TransResultTask(host, result, 0));
    }

    @Override
    public void onFailed(String result) {
        host.postError(3, result, "");
    }
}
