/*
 * Publishes RxJava's global schedulers as static fields, so each reader gets the instances the
 * Schedulers factory hands out rather than the separate copies that the holder classes in this
 * package build with new.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;

public abstract class StyleRegistry {
                                                    /**
                                                     * These fields initialize in declaration order on
                                                     * first use of this class; they are RxJava's shared
                                                     * schedulers.
                                                     */
                                                    public static final Scheduler styleRef01 = Schedulers.single();
                                public static final Scheduler styleRef02 = Schedulers.computation();
                                public static final Scheduler styleRef03 = Schedulers.io();
                                                /**
                                                 * Taken from TrampolineScheduler.instance() with its
                                                 * concrete type rather than through Schedulers; it
                                                 * queues work on the calling thread, so it owns no
                                                 * threads.
                                                 */
                                                public static final TrampolineScheduler styleRef04 = TrampolineScheduler.instance();
                                                                    public static final Scheduler styleRef05 = Schedulers.newThread();
    
}
