package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;

import contract.ToastBase;
import contract.ToastDisplay;

/**
 * Shows the toaster's text: keeps the text to show, the last toast, and the activity in front.
 */
public final class ToastHost implements ToastBase {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final Application application;
    public final Tracker host = new Tracker();
    public final Runnable showTask = new ShowToastTask(this);
    public CharSequence text;
    public Reference<ToastDisplay> toastRef;

    public ToastHost(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(host);
    }

    /** Follows which activity is in front; target is null while none is. */
    public static final class Tracker implements Application.ActivityLifecycleCallbacks {
        public Activity target;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            target = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            target = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (target == activity) {
                target = null;
            }
        }
    }
}
