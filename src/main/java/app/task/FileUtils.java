package app.task;

import android.app.Application;

/**
 * The toast used when notifications are switched off for the app.
 */
public final class FileUtils extends CustomToast {

    public FileUtils(Application application) {
        super(application);
    }
}
