package com.snowplowanalytics.core.tracker;

import android.content.Context;

/** A task that would send a tracker event; analytics keep nothing here, so it does nothing. */
public final class u5a61u9509u7aa6 implements Runnable {
    public final Object event;
    public final Context context;

    public u5a61u9509u7aa6(Object event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
