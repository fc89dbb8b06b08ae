/*
 * Holds a record, text fields, a target id and a token, all fixed at construction. formatContent
 * builds a short one-line content label, and createLogKey builds a string key from some of the
 * fields.
 */
package com.velbedor.duck.ui.adapter;

import app.model.RecordInfo;

import android.text.TextUtils;

public final class ShareCreateKey {
    public final RecordInfo item;
    public final String title;
    public final String detail;
    public final String moduleName;
    public final long targetId;
    public final int focusText;
    public final String editText;
    public final String accessToken;

    public ShareCreateKey(RecordInfo item, String title, String detail, String moduleName, long targetId,
                          int focusText, String editText, String accessToken) {
        this.item = item;
        this.title = title;
        this.detail = detail;
        this.moduleName = moduleName;
        this.targetId = targetId;
        this.focusText = focusText;
        this.editText = editText;
        this.accessToken = accessToken;
    }

    public static String formatContent(String text) {
        if (TextUtils.isEmpty(text)) return "内容：";
        String clean = text.replace("\r", " ").replace("\n", " ").trim();
        // Text over 34 characters is cut to its first 34 plus "...". For example, 40 characters
        // become 34 characters followed by "...". A null or empty input returns the bare prefix.
        if (clean.length() > 34) {
            clean = clean.substring(0, 34) + "...";
        }
        return "内容：" + clean;
    }

    /**
     * Builds the key from the record id when there is one, otherwise from the title, detail and target id.
     */
    public final String createLogKey() {
        // focusText and accessToken never appear in the key, and null fields are concatenated as
        // the text "null".
        if (item != null && item.getId() != null) {
            // The module name and editText are included, so the same record id with a different
            // module or edit text gives a different key.
            return "create_" + item.getId() + "_" + moduleName + "_" + editText;
        }
        return title + "_" + detail + "_" + targetId + "_" + editText;
    }
}
