package app.task;

import android.app.Application;

/**
 * The toast used on Android 7.1, where a system toast can fail with a bad window token.
 */
public final class AudioRecord2 extends CustomToast {

    public AudioRecord2(Application application) {
        super(application);
    }
}
