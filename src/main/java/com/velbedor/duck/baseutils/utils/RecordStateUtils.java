package com.velbedor.duck.baseutils.utils;

import app.model.RecordInfo;

/** Reads the stored real-time transcription state of a record (kept by RecordDao). */
public final class RecordStateUtils {
    private RecordStateUtils() {
    }

    /** The stored state of the record; null when nothing was stored for it. */
    public static AudioRecordState resolveState(RecordInfo record) {
        return RecordDao.findRecordState(record);
    }
}
