package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import app.media2.RecordSaveTask;
import app.media2.RecordState;
import app.model.RecordInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordActivityTest {

    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    private static void writeSegment(String path, int samples) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[44]);
            out.write(new byte[samples]);
        }
        RecordActivity.stableCount(path, samples);
    }

    @Test
    public void segmentsAreMergedIntoOneWavWithTheTotalSize() throws Exception {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        writeSegment(activity.getSegmentPath(0), 100);
        writeSegment(activity.getSegmentPath(1), 60);
        activity.segmentCount = 1;

        Thread merge = new Thread(new RecordSaveTask(activity, activity.getRecordDir() + "raw.wav", activity.outputPath, 0));
        merge.start();
        merge.join(5000);

        byte[] merged = new byte[44];
        try (RandomAccessFile raw = new RandomAccessFile(activity.getRecordDir() + "raw.wav", "r")) {
            assertEquals(44 + 160, raw.length());
            raw.readFully(merged);
        }
        assertEquals("RIFF", new String(merged, 0, 4, "US-ASCII"));
        assertEquals(160 + 36, readInt(merged, 4));
        assertEquals(RecordActivity.SAMPLE_RATE, readInt(merged, 24));
        assertEquals(160, readInt(merged, 40));
    }

    @Test
    public void aSavedRecordingOpensItsResultPage() throws Exception {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        File saved = new File(activity.outputPath);
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[1024]);
        }
        activity.elapsedBase = 3000;

        activity.onRecordSaved(saved.getAbsolutePath());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordResultActivity.class.getName(), started.getComponent().getClassName());
        RecordInfo record = (RecordInfo) started.getSerializableExtra("record");
        assertEquals(saved.getName(), record.getAudioName());
        assertEquals(saved.getName(), record.getTitle());
        assertEquals(3000, record.getDuration());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingOutputIsReportedAndNothingOpens() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.saving = true;

        activity.onRecordSaved(activity.getRecordDir() + "missing.mp3");

        assertFalse(activity.saving);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theModeSwitchIsHeldWhileARecordingRuns() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.modeSwitch.setSelectedMode(1, true);
        assertEquals(1, activity.currentMode);

        activity.state = RecordState.pause;
        activity.modeSwitch.setSelectedMode(0, true);

        assertEquals(1, activity.currentMode);
        assertEquals(1, activity.modeSwitch.getSelectedMode());
        assertEquals("录制完成后可重新选择模式", ShadowToast.getTextOfLatestToast());
    }
}
