/*
 * Holds a separately constructed RxJava single-thread scheduler, not the Schedulers.single()
 * instance.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class SchedulerHolderA {
    public static final SingleScheduler instance = new SingleScheduler();
}
