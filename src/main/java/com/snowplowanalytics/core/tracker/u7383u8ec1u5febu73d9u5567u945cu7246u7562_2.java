package com.snowplowanalytics.core.tracker;

/** The tracker's logger: calls are accepted and nothing is kept or printed. */
public final class u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 {

    private u7383u8ec1u5febu73d9u5567u945cu7246u7562_2() {
    }

    /** Debug message. */
    public static void 噗趱敼損哳(String tag, String message, Object... args) {
    }

    /** Verbose message. */
    public static void 鼾觛项塘灅荩钭蘸烞愯堣(String tag, String message, Object... args) {
    }

    /** Error message. */
    public static void 婡锉窦(String tag, String message, Object... args) {
    }

    /** Error message in debug mode. */
    public static void 棞佹掰檅嬚挋戸澀景鑯琿(String tag, String message, Object... args) {
    }
}
