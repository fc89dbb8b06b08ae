package com.velbedor.duck.ui.main;

/**
 * Holds a reference to the AI creation history activity
 */
public final class AiCreateHistoryListener {
    /**
     * Only holds the activity; no behaviour is attached here.
     */
    public final AiCreateHistoryActivity activity;

    public AiCreateHistoryListener(AiCreateHistoryActivity activity) {
        this.activity = activity;
    }
}
