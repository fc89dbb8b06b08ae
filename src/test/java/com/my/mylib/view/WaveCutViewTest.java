package com.my.mylib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.tools.AudioCutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The audio cut screen's range bar: dragging its handles sets the range the cut uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaveCutViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void frame(WaveCutView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger drag from x to x + dx, the screen drawing a frame before the finger lifts. */
    private static void drag(WaveCutView view, float x, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 3f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        frame(view);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void draggingTheHandlesSetsTheCutRange() throws Exception {
        File mp3 = folder.newFile("song.mp3");
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=6", mp3.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Mp3Info song = new Mp3Info();
        song.url = mp3.getAbsolutePath();
        song.fileName = "song.mp3";
        song.duration = 60000;

        // the screen reads the user from the application's preferences, as MyApplication sets up
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        ShadowEnvironment.addExternalDir("sdcard");
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        AudioCutActivity.launchWithInfo(picker, song, "音频裁剪");
        Intent intent = shadowOf(picker).getNextStartedActivity();
        AudioCutActivity activity = Robolectric.buildActivity(AudioCutActivity.class, intent).setup().get();
        WaveCutView view = activity.waveCutView;
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        frame(view);
        assertEquals(0, view.startTime);
        assertEquals(60000, view.endTime);

        // the start handle moves right by a quarter of the track
        float track = view.tickWidth * 40;
        drag(view, view.selectionEnd - view.handleWidth / 2f, track / 4);
        assertTrue(activity.startPosition > 12000 && activity.startPosition < 17000);
        assertEquals(60000, activity.totalDuration);

        // the end handle moves left by a quarter
        drag(view, view.cutStart + view.handleWidth / 2f, -track / 4);
        assertTrue(activity.totalDuration > 43000 && activity.totalDuration < 48000);
        assertEquals(activity.startPosition, view.startTime);
        String length = new java.text.DecimalFormat("##0.0").format((activity.totalDuration - activity.startPosition) / 1000.0);
        assertEquals("截取时间为：" + length + "秒", activity.clipTimeText.getText().toString());

        // the start handle can't pass the end handle
        drag(view, view.selectionEnd - view.handleWidth / 2f, track);
        assertTrue(activity.startPosition < activity.totalDuration);
        assertTrue(view.selectionEnd < view.cutStart);
    }
}
