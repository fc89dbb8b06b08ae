package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranscribeFragmentTest {

    @Test
    public void importedNamesAreTrimmedDeduplicatedAndBlanksDropped() {
        assertEquals(Arrays.asList("a.mp3", "b.mp3"),
                TranscribeFragment.distinctTrimmed(Arrays.asList(" a.mp3", "a.mp3 ", null, "  ", "b.mp3")));
        assertTrue(TranscribeFragment.distinctTrimmed(null).isEmpty());
    }

    @Test
    public void aFinishedRecordIsListedOpensItsDetailsAndCanBeDeleted() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "lib_" + System.nanoTime() + ".mp3";
        File mp3 = new File(works, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        RecordInfo record = new RecordInfo();
        record.setTitle("访谈.mp3");
        record.setAudioName(name);
        record.setText("你好");
        record.setStatus("2");
        record.setExportType("1");
        record.setOssUrl("");
        AppDataManager.getInstance().addRecord(record);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_2_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        TranscribeFragment library = (TranscribeFragment) home.fragments.get(2);
        AudioItem item = null;
        for (AudioItem each : library.loadRecordList(0)) {
            if (each.recordInfo != null && name.equals(each.recordInfo.getAudioName())) item = each;
        }
        assertEquals("访谈.mp3", item.displayName);
        assertEquals("导入", item.sourceLabel);

        // a tap (past the click guard after a refresh) opens the record's details
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        library.onItemClick(item);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RttSegmentDetailsActivity.class.getName(), open.getComponent().getClassName());

        library.removeWork(item.recordInfo, true);
        assertNull(AppDataManager.getInstance().getRecordByAudioName(name));
    }
}
