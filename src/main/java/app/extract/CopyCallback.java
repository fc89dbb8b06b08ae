package app.extract;

import android.os.Handler;

import app.callback.ResultCallback;
import app.tracker.AudioData;
import app.tracker.NotifyTask;

/** Ends the copy of an extracted file into the works: the listener gets code 0 or error 3. */
public final class CopyCallback implements ResultCallback {
    public final int kind;
    public final AudioData host;

    public CopyCallback(int kind, AudioData host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        if (host.contextOrListener != null) {
            ((Handler) host.sessionOrHandler).post(new NotifyTask(host, 0, result, (String) host.target, 1));
        }
    }

    @Override
    public void onFailed(String result) {
        host.postError(3, result, "");
    }
}
