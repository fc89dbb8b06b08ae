package com.velbedor.duck.ui.main;

/**
 * Result of uploading one file of the real-time screen (an image, an attachment): the file's
 * address on success, or the reason it failed.
 */
public interface ChargeCallback {
    void onSuccess(String url);

    void onError(String message);
}
