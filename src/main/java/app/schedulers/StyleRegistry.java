package app.schedulers;

import io.reactivex.internal.schedulers.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2;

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
                                                 * Reads an existing static field instead of building
                                                 * a new value.
                                                 */
                                                public static final u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2 styleRef04 = u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b_2.鼾觛项塘灅荩钭蘸烞愯堣;
                                                                    public static final Scheduler styleRef05 = Schedulers.newThread();
    
}
