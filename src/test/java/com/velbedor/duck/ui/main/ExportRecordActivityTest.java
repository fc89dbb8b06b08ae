package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportRecordActivityTest {

    private static ExportRecordActivity open(RecordInfo record, boolean textOnly) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (textOnly) {
            ExportRecordActivity.launchTextOnly(caller, record);
        } else {
            ExportRecordActivity.launch(caller, record);
        }
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ExportRecordActivity.class, started).setup().get();
    }

    @Test
    public void audioExportIsOfferedOnlyForAFullPageOfARecordWithAudio() {
        RecordInfo record = new RecordInfo();
        record.setAudioName("rtt_1.mp3");
        record.setText("你好");
        assertEquals(View.VISIBLE, open(record, false).mExportMp3Tv.getVisibility());
        assertEquals(View.GONE, open(record, true).mExportMp3Tv.getVisibility());

        RecordInfo textOnly = new RecordInfo();
        textOnly.setText("你好");
        assertEquals(View.GONE, open(textOnly, false).mExportMp3Tv.getVisibility());
    }

    @Test
    public void textAndAudioAreExportedAsFilesToTheRecordingsFolder() throws Exception {
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
        String audioName = "export_" + System.nanoTime() + ".mp3";
        File audio = new File(StoragePaths.getExternalWorksDir(), audioName);
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        RecordInfo record = new RecordInfo();
        record.setTitle("meeting " + System.nanoTime() + ".mp3");
        record.setAudioName(audioName);
        record.setText("今天的会议");
        record.setStatus("2");
        record.setTxtFileName(""); // as the seeded and imported records have it: no text file yet

        ExportRecordActivity page = open(record, false);
        page.mExportTextTv.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "0_录音");
        File text = new File(folder, record.getTitle().replace(".mp3", ".txt"));
        assertEquals("今天的会议", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
        assertEquals(text.getName(), page.record.getTxtFileName());

        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        page.mExportMp3Tv.performClick();
        assertEquals(4, new File(folder, audioName).length());
    }

    @Test
    public void aRecordStillBeingTranscribedHasNoTextToExport() {
        RecordInfo record = new RecordInfo();
        record.setTitle("pending " + System.nanoTime() + ".mp3");
        record.setText("部分文字");
        record.setStatus("1");
        ExportRecordActivity page = open(record, false);
        page.mExportTextTv.performClick();
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "0_录音"),
                record.getTitle().replace(".mp3", ".txt")).exists());
        assertNull(page.record.getTxtFileName());
    }

    @Test
    public void withoutARecordThePageCloses() {
        ExportRecordActivity activity = Robolectric.buildActivity(ExportRecordActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
