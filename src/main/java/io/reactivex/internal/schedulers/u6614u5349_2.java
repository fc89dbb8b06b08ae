package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** Runs work on a growing pool of reusable threads (blocking I/O). */
public final class u6614u5349_2 extends Scheduler {
    private final Scheduler scheduler = new IoScheduler();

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
