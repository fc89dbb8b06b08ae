package com.velbedor.duck.baseutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.model.RecordInfo;

/** The real-time transcription records: segments, AI results and briefs are kept per record. */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    private static SavedPromptRecord brief(String id, String result) {
        SavedPromptRecord r = new SavedPromptRecord();
        r.id = id;
        r.templateId = id;
        r.result = result;
        return r;
    }

    @Test
    public void segmentsResultsAndBriefsRoundTrip() throws Exception {
        RecordInfo record = new RecordInfo();
        record.setAudioName("meeting.mp3");
        assertNull(RecordDao.findRecordState(record));

        DownloadItem file = new DownloadItem("f1", "c", "l");
        file.name = "slides.pdf";
        assertTrue(RecordDao.nextSequence(record,
                new ArrayList<>(Arrays.asList("00:01", "00:09")),
                new ArrayList<>(Arrays.asList("hello", "world")),
                new ArrayList<>(Arrays.asList("A", "B")),
                new ArrayList<>(Arrays.asList(null, "intro")),
                new ArrayList<>(Arrays.asList(new ArrayList<>(Collections.singletonList("todo 1")), null)),
                new ArrayList<>(Arrays.asList(null, new ArrayList<>(Collections.singletonList(file)))),
                "notes", "", "polished", 1000L));
        assertTrue(RecordDao.saveByPriority(record, true));
        // A result saved later replaces the text and time of its type only.
        assertTrue(RecordDao.saveResult(record, "todo", "buy milk", 2000L));
        assertTrue(RecordDao.addRecords(record, Arrays.asList(brief("t1", "old"), brief("t2", "two"))));
        assertTrue(RecordDao.addRecords(record, Collections.singletonList(brief("t1", "new"))));
        assertTrue(RecordDao.removeBrief(record, "t2"));

        AudioRecordState state = RecordDao.findRecordState(record);
        assertEquals(Arrays.asList("00:01", "00:09"), state.results);
        assertEquals(Arrays.asList("hello", "world"), state.textLines);
        assertEquals(Arrays.asList("A", "B"), state.notes);
        assertNull(state.translations.get(0));
        assertEquals("intro", state.translations.get(1));
        assertEquals(Collections.singletonList("todo 1"), state.sources.get(0));
        assertEquals("slides.pdf", ((DownloadItem) ((ArrayList) state.errors.get(1)).get(0)).name);
        assertEquals("notes", state.sessionId);
        assertEquals(1000L, state.finished);
        assertEquals("buy milk", state.label);
        assertEquals(2000L, state.startTime);
        assertTrue(state.paused && state.recording);
        assertEquals(1, state.segments.size());
        assertEquals("new", ((SavedPromptRecord) state.segments.get(0)).result);

        // The "saved to library" mark of one AI result is set and dropped by its type.
        RecordDao.saveRecord(record, "meeting");
        RecordDao.saveRecord(record, "polish");
        RecordDao.clearDirectory(record, "meeting");
        JSONObject aiSaved = RecordDao.readRecordJson(RecordDao.getRecordKey(record)).getJSONObject("aiSaved");
        assertFalse(aiSaved.has("meeting"));
        assertTrue(aiSaved.getBoolean("polish"));

        assertTrue(RecordDao.deleteRecord(record));
        assertNull(RecordDao.findRecordState(record));
    }

    @Test
    public void recordWithoutNameOrIdIsNotStored() {
        RecordInfo record = new RecordInfo();
        assertEquals("", RecordDao.getRecordKey(record));
        assertFalse(RecordDao.saveByPriority(record, true));
        assertNull(RecordDao.findRecordState(record));
    }
}
