package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentSnapshot;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.asr.sync.ResultKind;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;
import app.asr.sync.SessionInfo;
import app.asr.sync.StopReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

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
    public void spokenWordsBecomeSegmentsThatTheSaveStoresAndTheDetailsShow() throws Exception {
        LocalVisitor.signIn();
        Application app = RuntimeEnvironment.getApplication();
        AppDataManager.init(app, StoragePaths.getInternalConfDir(), "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RttRecordingService service = Robolectric.setupService(RttRecordingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RttRecordingService.class), service.onBind(new Intent()));
        SpokenMicrophone.speak("你好，开会了。");
        RttActivity activity = Robolectric.buildActivity(RttActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File wav = new File(RttActivity.recordingPath());
        wav.delete();
        // the app's works folder, where the save writes the session's mp3 and text
        new File(StoragePaths.getExternalWorksDir()).mkdirs();
        try {
            // ButterKnife's click debounce is re-enabled by a post that an earlier test may have left unrun
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            activity.findViewById(R.id.record_iv).performClick();
            // the speech socket hears the microphone: a final segment follows the words' silence
            LocalVisitor.await(() -> !activity.entries.isEmpty());
            assertTrue(activity.joinEntryTexts(), activity.joinEntryTexts().startsWith("第1段语音，0.0秒至"));
            assertTrue(wav.length() > 44);

            activity.findViewById(R.id.save_tv).performClick();
            LocalVisitor.await(activity::isFinishing);
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(RttSegmentDetailsActivity.class.getName(), details.getComponent().getClassName());
            RecordInfo saved = (RecordInfo) details.getSerializableExtra("record");
            // stored where the files tab reads its list
            assertTrue(AppDataManager.getInstance().getRecords().stream().anyMatch(r -> saved.getAudioName().equals(r.getAudioName())));
            RttSegmentDetailsActivity shown = Robolectric.buildActivity(RttSegmentDetailsActivity.class, details).setup().get();
            LocalVisitor.await(() -> shown.segments.size() == 1);
            assertEquals(activity.joinEntryTexts(), ((SegmentSnapshot) shown.segments.get(0)).segment.label);
        } finally {
            activity.stopRecordingService(StopReason.USER_SAVE);
            service.stopMicCapture();
            ShadowAudioRecord.clearSource();
            LocalVisitor.signOut();
        }
    }
}
