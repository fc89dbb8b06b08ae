/*
 * Holds its own RxJava computation scheduler, distinct from the shared Schedulers.computation()
 * one.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.ComputationScheduler;

public abstract class SchedulerHolderB {
    public static final ComputationScheduler instance = new ComputationScheduler();
}
