package com.unicom.online.account.kernel;

import java.util.concurrent.ExecutorService;

import app.media2.TaskResultHandler;

/** One carrier sign-in request: its result handler and the executor running it. */
public final class u7bd9u7aa7u6803u84dfu8d44_2 {
    /** Executor of the request's work (null once stopped). */
    public ExecutorService 鼾觛项塘灅荩钭蘸烞愯堣;
    /** Gets the result (null once it was delivered). */
    public TaskResultHandler 溌錌婳儷藔堫滷鯺钠繰霐冔;

    public u7bd9u7aa7u6803u84dfu8d44_2(ExecutorService executor, TaskResultHandler handler) {
        this.鼾觛项塘灅荩钭蘸烞愯堣 = executor;
        this.溌錌婳儷藔堫滷鯺钠繰霐冔 = handler;
    }
}
