package app.ai.model;

import java.util.HashMap;

/**
 * The AI request client by the name some callers use; the client is ExtractTask
 * (SeparationApi.getInstance()).
 */
public final class SeparationApi extends ExtractTask {
    /** The request type codes, shared with ExtractTask.typeCodes. */
    public static final HashMap sharedMap = typeCodes;

    private SeparationApi() {
    }

    /** Reports a failure message to the callback on the main thread. */
    public static void extractPages(TextCallback callback, String message) {
        postToast(callback, message);
    }
}
