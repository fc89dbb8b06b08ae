package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import android.os.Looper;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;

import com.velbedor.duck.ui.home.FileDetailsActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tool sheets of a work and of a record: each entry opens its tool on that audio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreToolsActivityTest {

    private static Intent click(Activity sheet, GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent next = shadowOf(sheet).getNextStartedActivity();
        assertNotNull("entry " + position, next);
        return next;
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void eachToolOfAWorkOpensItsScreenOnTheWork() throws Exception {
        File audio = new File(dir.getRoot(), "work.wav");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=duration=1", audio.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Mp3Info work = new Mp3Info();
        work.title = "work";
        work.url = audio.getPath();
        Bundle data = new Bundle();
        data.putParcelable("audio", work);
        Intent start = new Intent().putExtra("work_data", data);
        Class<?>[] tools = {AudioFormatActivity.class, AudioCutActivity.class, AudioFifoActivity.class,
                AudioVolumeActivity.class, AudioSpeedActivity.class, AudioTrackActivity.class};
        for (int i = 0; i < tools.length; i++) {
            MoreToolsActivity sheet = Robolectric.buildActivity(MoreToolsActivity.class, start).setup().get();
            assertEquals(7, sheet.gridView.getAdapter().getCount());
            Intent next = click(sheet, sheet.gridView, i);
            assertEquals(tools[i].getName(), next.getComponent().getClassName());
            ArrayList<Mp3Info> audios = next.getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            assertEquals(work.url, audios.get(0).url);
            assertTrue(sheet.isFinishing());
        }

        // "to text": the work becomes a 16 kHz mp3 record in the works folder, opened on its details page
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
        new File(StoragePaths.getExternalWorksDir()).mkdirs();
        MoreToolsActivity sheet = Robolectric.buildActivity(MoreToolsActivity.class, start).setup().get();
        sheet.findViewById(R.id.tool_delete).performClick();
        Intent details = null;
        for (long end = System.currentTimeMillis() + 30000; details == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            details = shadowOf(sheet).getNextStartedActivity();
        }
        assertEquals(FileDetailsActivity.class.getName(), details.getComponent().getClassName());
        RecordInfo record = (RecordInfo) details.getSerializableExtra("record");
        assertTrue(new File(StoragePaths.getExternalWorksDir(), record.getAudioName()).length() > 0);
        assertEquals("0", record.getStatus());
    }

    @Test
    public void theRecordSheetOpensFormatAndCutOnTheRecordsAudio() {
        RecordInfo record = new RecordInfo();
        record.setTitle("meeting");
        record.setAudioName("meeting.mp3");
        record.setExportType("1");
        Intent start = new Intent().putExtra("record", record);
        Class<?>[] tools = {AudioFormatActivity.class, AudioCutActivity.class};
        for (int i = 0; i < tools.length; i++) {
            MoreActivity sheet = Robolectric.buildActivity(MoreActivity.class, start).setup().get();
            assertEquals(4, sheet.gridView.getAdapter().getCount());
            Intent next = click(sheet, sheet.gridView, 2 + i);
            assertEquals(tools[i].getName(), next.getComponent().getClassName());
            ArrayList<Mp3Info> audios = next.getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            assertTrue(audios.get(0).filePath.endsWith("/meeting.mp3"));
            assertTrue(sheet.isFinishing());
        }

        record.setExportType("3"); // a text work: only rename and delete
        MoreActivity sheet = Robolectric.buildActivity(MoreActivity.class, start.putExtra("record", record)).setup().get();
        assertEquals(2, sheet.gridView.getAdapter().getCount());
        sheet.findViewById(R.id.btn_close).performClick();
        assertTrue(sheet.isFinishing());
        assertNull(shadowOf(sheet).getNextStartedActivity());
    }
}
