package com.unicom.online.account.kernel;

import android.util.Log;

/** The carrier sign-in's log. */
public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 {
    private static final String TAG = "UniAccount";

    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2() {
    }

    /** Logs at the Android log priority (2 verbose .. 6 error). */
    public static void 鼾觛项塘灅荩钭蘸烞愯堣(int priority, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), TAG, String.valueOf(message));
    }

    /** Logs an error. */
    public static void 溌錌婳儷藔堫滷鯺钠繰霐冔(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
