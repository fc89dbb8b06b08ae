package app.ai.model;

import android.app.Activity;

/**
 * The one session of the audio upload and extraction tasks; holder is the activity that started
 * the latest task, which the result callbacks use to show their messages.
 */
public final class AudioSessionManager {
    public static AudioSessionManager instance;
    public Object holder;

    /** Keeps a single instance and always swaps in the latest activity. */
    public static synchronized AudioSessionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AudioSessionManager();
        }
        instance.holder = activity;
        return instance;
    }
}
