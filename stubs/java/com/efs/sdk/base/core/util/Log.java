// Stand-in for Umeng APM's (com.efs) logger: calls are accepted and nothing is kept.
package com.efs.sdk.base.core.util;

public final class Log {
    public static void e(String tag, String message) {
    }

    public static void e(String tag, String message, Throwable throwable) {
    }

    public static void w(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }
}
