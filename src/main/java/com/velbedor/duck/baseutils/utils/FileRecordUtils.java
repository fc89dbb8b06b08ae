package com.velbedor.duck.baseutils.utils;

import android.text.TextUtils;

import java.io.File;

import app.model.RecordInfo;
import app.session.StoragePaths;

/** Removes what a deleted record left on disk. */
public final class FileRecordUtils {
    private FileRecordUtils() {
    }

    /** Deletes the record's text file in both works directories and its stored segments. */
    public static void removeRecordFiles(RecordInfo record) {
        if (record == null) return;
        String name = NameUtils.getFileName(record);
        if (!TextUtils.isEmpty(name)) {
            new File(StoragePaths.getExternalWorksDir(), name).delete();
            new File(StoragePaths.getInternalWorksDir(), name).delete();
        }
        RecordDao.deleteRecord(record);
    }
}
