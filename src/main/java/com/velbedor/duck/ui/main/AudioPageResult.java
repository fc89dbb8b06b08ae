package com.velbedor.duck.ui.main;

/**
 * Receives the outcome of saving a vocal split result to the public audio folder.
 */
public interface AudioPageResult {
    void postError(Exception e);
}
