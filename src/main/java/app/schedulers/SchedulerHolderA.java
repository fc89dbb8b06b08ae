package app.schedulers;

import io.reactivex.internal.schedulers.u7bd9u7aa7u6803u84dfu8d44_2;

public abstract class SchedulerHolderA {
    /**
     * Built once when this class initializes, which the JVM does on one thread.
     */
    public static final u7bd9u7aa7u6803u84dfu8d44_2 instance = new u7bd9u7aa7u6803u84dfu8d44_2();
}
