package com.snowplowanalytics.core.tracker;

import android.content.Context;

/** Runs tracker tasks; analytics keep nothing here, so the task is run at once and is a no-op. */
public final class u5b4eu9246u885au650fu85fdu8bb6_2 {

    private u5b4eu9246u885au650fu85fdu8bb6_2() {
    }

    public static void 鼾觛项塘灅荩钭蘸烞愯堣(Context context, Runnable task) {
        task.run();
    }
}
