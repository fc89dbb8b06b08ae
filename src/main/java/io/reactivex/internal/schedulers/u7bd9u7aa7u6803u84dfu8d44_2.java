package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** Runs work one item at a time on a single background thread. */
public final class u7bd9u7aa7u6803u84dfu8d44_2 extends Scheduler {
    private final Scheduler scheduler = new SingleScheduler();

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
