package app.task;

import android.app.Activity;
import android.app.Application;

/**
 * The toast used over an activity, or over other apps when the overlay permission is granted.
 */
public final class BillsAdapter extends CustomToast {

    public BillsAdapter(Activity activity) {
        super(activity.getApplication());
    }

    public BillsAdapter(Application application) {
        super(application);
    }
}
