package app.task;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;

import contract.ToastBase;
import contract.ToastDisplay;

/**
 * Shows the toaster's text: keeps the text to show, the last toast, and the activity in front.
 */
public class ToastHost implements ToastBase {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public Application application;
    /** Follows which activity is in front; its target is null while none is. */
    public AppLifecycleHandler lifecycleHandler;
    public AttemptKey style;
    public final Runnable showTask = new ShowToastTask(this);
    public CharSequence text;
    public Reference<ToastDisplay> toastRef;

    public ToastHost() {
    }

    public ToastHost(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleHandler = new AppLifecycleHandler());
    }
}
