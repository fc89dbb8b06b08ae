package app.schedulers;

import io.reactivex.internal.schedulers.u6614u5349_2;

public abstract class SchedulerHolderC {
    /**
     * Single instance, made when this class first initializes.
     */
    public static final u6614u5349_2 instance = new u6614u5349_2();
}
