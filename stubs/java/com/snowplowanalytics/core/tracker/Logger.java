// Stand-in for the Snowplow tracker's Logger: calls are accepted and nothing is kept.
package com.snowplowanalytics.core.tracker;

public final class Logger {
    public static void e(String tag, String message, Object... args) {
    }

    public static void d(String tag, String message, Object... args) {
    }

    public static void v(String tag, String message, Object... args) {
    }
}
