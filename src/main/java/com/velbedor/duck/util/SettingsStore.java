package com.velbedor.duck.util;

import app.file.ConvertUtils;

/** The "write_data" preferences; see ConvertUtils.writePreference. */
public final class SettingsStore {

    public static void putString(String key, String value) {
        ConvertUtils.writePreference(key, value);
    }
}
