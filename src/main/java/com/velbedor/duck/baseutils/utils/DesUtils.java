package com.velbedor.duck.baseutils.utils;

import app.file.TextCipher;

/**
 * Encryption of the AI text service's payloads, keyed by the command id.
 */
public final class DesUtils {
    /** The app id the AI text service is called with. */
    public static final String APP_ID = "YOUR_APP_ID";

    private DesUtils() {
    }

    public static String encrypt(String text, String key) {
        return TextCipher.encrypt(text, key, APP_ID);
    }

    public static String decrypt(String text, String key) {
        return TextCipher.decrypt(text, key, APP_ID);
    }
}
