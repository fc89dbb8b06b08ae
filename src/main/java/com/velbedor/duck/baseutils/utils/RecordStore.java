package com.velbedor.duck.baseutils.utils;

import java.util.Collections;
import java.util.List;

import app.model.RecordInfo;

/** The saved AI briefs of a record, kept with its segments by RecordDao. */
public final class RecordStore {
    private RecordStore() {
    }

    public static AudioRecordState getAudioState(RecordInfo record) {
        return RecordStateUtils.resolveState(record);
    }

    /** Stores one brief; a stored one with the same id is replaced. */
    public static boolean addSegment(RecordInfo record, SavedPromptRecord brief) {
        return RecordDao.addRecords(record, Collections.singletonList(brief));
    }

    /** Stores the briefs, replacing stored ones with the same ids. */
    public static boolean saveSegments(RecordInfo record, List<SavedPromptRecord> briefs) {
        return RecordDao.addRecords(record, briefs);
    }
}
