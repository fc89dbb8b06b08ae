package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;

/** Runs work on the calling thread, after the work already queued there. */
public final class u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 extends Scheduler {
    private final Scheduler scheduler = TrampolineScheduler.instance();

    /** The shared instance. */
    public static final u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 鼾觛项塘灅荩钭蘸烞愯堣 =
            new u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2();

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
