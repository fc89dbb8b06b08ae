package app.asr.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.service.RttRecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordingBinderTest {

    @Test
    public void binderSharesOneControllerAndRefusesAMicSessionWithoutOutputFile() {
        // The remote config the recognition controller reads needs the app instance.
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        RttRecordingService service = Robolectric.buildService(RttRecordingService.class).create().get();
        AiTaskHelper binder = (AiTaskHelper) service.onBind(new Intent());

        assertSame(binder.getTranslateRecordController(), binder.getTranslateRecordController());
        assertSame(service.recognitionSession, binder.getTranslateRecordController());
        assertNotNull(binder.getLiveRunSnapshot());

        // No output path: the session ends in ERROR before any microphone is opened.
        assertFalse(binder.startSession(new RecordingConfig(AudioSource.MICROPHONE, 0L)));
        assertEquals(RecordingState.ERROR, RttRecordingService.state.state);
        assertNull(service.micRecord);
    }
}
