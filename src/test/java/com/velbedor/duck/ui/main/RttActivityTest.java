package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velbedor.duck.baseutils.service.RttRecordingService;

import java.io.File;
import java.util.Arrays;

import app.asr.sync.ResultKind;
import app.asr.sync.SessionInfo;
import app.asr.sync.StopReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RttActivityTest {

    private static SessionInfo event(ResultKind kind, String text, long startMs) {
        return new SessionInfo(kind, text, "", startMs, startMs + 1000L, 0, true, "");
    }

    @Test
    public void recognitionEventsFromTheServiceBecomeTimedSegments() {
        RttActivity activity = Robolectric.buildActivity(RttActivity.class).get();
        activity.engineModels = Arrays.asList(
                event(ResultKind.PARTIAL, "你好", 0L),
                event(ResultKind.FINAL, "你好世界", 0L),
                event(ResultKind.PARTIAL_WITH_TIME, "第二", 61_000L));
        RttActivity.applyEngineModels(activity);

        assertEquals(1, activity.entries.size());
        assertEquals("00:00:00", activity.entries.get(0).time);
        assertEquals("第二", activity.draftText);
        assertEquals("00:01:01", activity.draftTimeText);

        activity.engineModels = Arrays.asList(event(ResultKind.FINAL_WITH_TIME, "第二句", 61_000L));
        RttActivity.applyEngineModels(activity);
        assertEquals("你好世界第二句", activity.joinEntryTexts());
        assertEquals("", activity.draftText);
        assertEquals("00:01:01", activity.findClosest(RttActivity.parseTimeToMillis("00:01:05")).time);
    }

    @Test
    public void pausedTimeIsNotCounted() {
        RttActivity activity = Robolectric.buildActivity(RttActivity.class).get();
        activity.startClock(1_000L);
        activity.pauseClock(4_000L);
        activity.startClock(10_000L);
        assertEquals(5_000L, activity.computeElapsed(12_000L));
        assertEquals("00:00:05", RttActivity.formatTime(activity.computeElapsed(12_000L)));
    }

    @Test
    public void unreadableTimesAreRejected() {
        assertEquals(3_723_000L, RttActivity.parseTimeToMillis("01:02:03"));
        assertEquals(-1L, RttActivity.parseTimeToMillis("1分"));
        assertNull(Robolectric.buildActivity(RttActivity.class).get().findClosest(0L));
    }

    @Test
    public void aMicrophoneStartRecordsAndHandsThePcmToRecognition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RttRecordingService service = Robolectric.setupService(RttRecordingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RttRecordingService.class), service.onBind(new Intent()));
        RttActivity activity = Robolectric.buildActivity(RttActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.recordService);

        File wav = new File(RttActivity.recordingPath());
        wav.delete();
        activity.startRecordingFlow();
        long end = System.currentTimeMillis() + 10_000L;
        while (service.pcmBytes == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(service.pcmBytes > 0);
            assertTrue(wav.length() > 44);
            // still capturing (the recogniser, with no speech service here, goes on reconnecting)
            assertTrue(RttRecordingService.isRecording());
            // recognition reads the session's microphone PCM
            assertNotNull(service.micSource);
            assertSame(service.micSource, activity.recordService.getTranslateRecordController().audioSource);
        } finally {
            activity.stopRecordingService(StopReason.USER_SAVE);
            service.stopMicCapture();
        }
    }
}
