package app.upload;

import android.content.Context;

import com.velbedor.duck.ui.main.SplashActivity;

/**
 * The shared upload/recognition callback under the name its callers build it by.
 */
public final class AudioWorker extends AudioData {

    public AudioWorker(int kind, Object target, Object second, Object value) {
        super(kind, target, second, value);
    }

    public AudioWorker(Object value, Object target, Object second, int kind) {
        super(value, target, second, kind);
    }

    public AudioWorker(SplashActivity activity, SplashActivity listener) {
        super(activity, listener);
    }

    public AudioWorker(Context context) {
        super(context);
    }

    public AudioWorker(int unused) {
        super(unused);
    }
}
