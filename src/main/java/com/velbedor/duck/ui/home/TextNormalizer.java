package com.velbedor.duck.ui.home;

import android.text.TextUtils;

/** Display names of works and records, made comparable so a work and its record meet under one key. */
public final class TextNormalizer {

    public static final class Normalizer {

        /** The first non-empty candidate, normalized; "" when all are empty. */
        public static String pickDisplayName(String... candidates) {
            if (candidates != null) {
                for (String candidate : candidates) {
                    if (!TextUtils.isEmpty(candidate)) {
                        return normalizeTitle(candidate);
                    }
                }
            }
            return "";
        }

        /** The last part of a path (either slash), trimmed; null gives "". */
        public static String normalizeTitle(String title) {
            if (title == null) {
                return "";
            }
            String name = title.replace("\\", "/");
            int slash = name.lastIndexOf('/');
            if (slash >= 0) {
                name = name.substring(slash + 1);
            }
            return name.trim();
        }
    }
}
