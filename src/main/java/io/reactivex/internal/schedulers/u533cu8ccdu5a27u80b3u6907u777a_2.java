package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** Runs work on a fixed pool of threads, one per processor (computation). */
public final class u533cu8ccdu5a27u80b3u6907u777a_2 extends Scheduler {
    private final Scheduler scheduler = new ComputationScheduler();

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public void start() {
        scheduler.start();
    }

    @Override
    public void shutdown() {
        scheduler.shutdown();
    }
}
