package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** Runs each worker on a new thread. */
public final class u5657u8db1u657cu640du54f3_2 extends Scheduler {
    private final Scheduler scheduler = new NewThreadScheduler();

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
