/*
 * Holds a separately constructed RxJava new-thread scheduler, created at class initialization.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.NewThreadScheduler;

public abstract class ConstantsHolder {
    public static final NewThreadScheduler instance = new NewThreadScheduler();
}
