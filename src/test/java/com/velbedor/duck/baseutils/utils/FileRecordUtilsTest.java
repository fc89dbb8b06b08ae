package com.velbedor.duck.baseutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.model.RecordInfo;
import app.session.StoragePaths;

/** Removing a work: its text file (either works folder) and its stored briefs go with it. */
@RunWith(RobolectricTestRunner.class)
public class FileRecordUtilsTest {

    @Test
    public void removeRecordFilesDropsTextFileAndStoredBriefs() throws Exception {
        RecordInfo record = new RecordInfo();
        record.setAudioName("talk.mp3");
        record.setTxtFileName("talk.txt");
        File text = new File(StoragePaths.getInternalWorksDir(), NameUtils.getFileName(record));
        text.getParentFile().mkdirs();
        new FileOutputStream(text).close();
        SavedPromptRecord brief = new SavedPromptRecord();
        brief.id = "t1";
        brief.result = "summary";
        assertTrue(RecordStore.addSegment(record, brief));
        assertEquals(1, RecordStore.getAudioState(record).segments.size());

        FileRecordUtils.removeRecordFiles(record);

        assertFalse(text.exists());
        assertNull(RecordStateUtils.resolveState(record));
    }
}
