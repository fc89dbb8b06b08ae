/*
 * Logs a throwable under a fixed tag by passing the tag, its localized message and the throwable
 * itself to one of two static calls on an imported tracker class, picked by the debug flag.
 */
package netconfig;

import com.snowplowanalytics.core.tracker.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2;

public final class ErrorLogger {
    public final boolean isDebug;
    public final String loggerTag;

    public ErrorLogger(boolean isDebug, String loggerTag) {
        this.isDebug = isDebug;
        this.loggerTag = loggerTag;
    }

    public final void logError(Throwable error) {
        String tag = this.loggerTag;
        String localizedMessage = error.getLocalizedMessage();
        // A null message becomes fixed text, so both calls always receive a non-null message.
        if (localizedMessage == null) {
            localizedMessage = "No message provided.";
        }
        if (this.isDebug) {
            u7383u8ec1u5febu73d9u5567u945cu7246u7562_2.棞佹掰檅嬚挋戸澀景鑯琿(tag, localizedMessage, error);
        } else {
            u7383u8ec1u5febu73d9u5567u945cu7246u7562_2.婡锉窦(tag, localizedMessage, error);
        }
    }
}
