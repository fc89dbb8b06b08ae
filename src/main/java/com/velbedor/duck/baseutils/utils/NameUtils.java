package com.velbedor.duck.baseutils.utils;

import app.model.RecordInfo;

/** Names of the files a record leaves in the works directories. */
public final class NameUtils {
    private NameUtils() {
    }

    /** The name of the record's exported text file; "" when it has none. */
    public static String getFileName(RecordInfo record) {
        if (record == null || record.getTxtFileName() == null) return "";
        return record.getTxtFileName();
    }
}
