package cn.belnoro.android;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A single background thread for loading cached preferences. */
public final class ExecutorHolder {
    public final Object executor;

    public ExecutorHolder() {
        Executor single = Executors.newSingleThreadExecutor();
        this.executor = single;
    }
}
