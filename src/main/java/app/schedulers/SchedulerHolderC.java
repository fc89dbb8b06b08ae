/*
 * Holds its own RxJava IO scheduler, distinct from the shared Schedulers.io() instance.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.IoScheduler;

public abstract class SchedulerHolderC {
    public static final IoScheduler instance = new IoScheduler();
}
