package app.status;

import java.util.ArrayList;

/**
 * Told about a parse or recognition job: its state, partial and final data, failure. Every
 * method has an empty default.
 */
public interface ParseStatusListener {
    default void onStateChanged(int state, String message) {}

    default void onData(ArrayList data, boolean finished) {}

    default void onPartialSentences(ArrayList data, boolean finished) {}

    default void onFailure(String message) {}

    default void onResult(Object result) {}
}
