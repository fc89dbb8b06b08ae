package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ai.model.MediaSelectedEvent;
import app.session.StoragePaths;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.velbedor.duck.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video picked on the add-media page is turned into an audio file and handed to the asking screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddMediaActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Stands for the screen that opened the page: it listens on the "refresh" tag. */
    public static class Asker {
        public MediaSelectedEvent got;

        @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
        public void onRefresh(MediaSelectedEvent event) {
            got = event;
        }
    }

    @Test
    public void pickedVideoBecomesAnAudioFileForTheAskingScreen() throws Exception {
        File video = new File(dir.getRoot(), "clip.mp4");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=1",
                "-c:v", "mpeg4", "-shortest", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.addExternalDir("sdcard");
        new File(StoragePaths.getExternalTmpDir()).mkdirs(); // as MyApplication does at start
        new File(StoragePaths.getExternalTmpDir(), "temp.mp3").delete();
        Asker asker = new Asker();
        RxBus.get().register(asker);
        try {
            Intent start = new Intent().putExtra("type", "video");
            AddMediaActivity page = Robolectric.buildActivity(AddMediaActivity.class, start).setup().get();
            page.findViewById(R.id.process).performClick();
            Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());

            ArrayList<Media> picked = new ArrayList<>();
            picked.add(new Media(video.getPath(), video.getName(), 0, 3, video.length(), 1, dir.getRoot().getPath()));
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
            for (long end = System.currentTimeMillis() + 30000; asker.got == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(asker.got);
            assertEquals("update_audio", asker.got.action);
            assertEquals("video", asker.got.mediaType);
            assertEquals("clip.mp4", asker.got.info.title);
            File audio = new File(asker.got.info.path);
            assertTrue(audio.length() > 0);
            assertTrue(page.isFinishing());
        } finally {
            RxBus.get().unregister(asker);
        }
    }
}
