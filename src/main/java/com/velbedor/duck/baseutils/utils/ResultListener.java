package com.velbedor.duck.baseutils.utils;

import java.util.ArrayList;

/**
 * Receives the outcome of a speech job: an error code, or the recognised sentences (final or
 * partial).
 */
public interface ResultListener {
    default void onErrorCode(int code) {
    }

    void onSentences(ArrayList sentences, boolean finished);

    void onPartialSentences(ArrayList sentences, boolean finished);
}
