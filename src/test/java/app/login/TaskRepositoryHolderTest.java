package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.asr.sync.AsrTask;
import app.asr.sync.AudioData;
import app.audio.callback.AudioCommandResultHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRepositoryHolderTest {

    @Test
    public void resultOfTheCurrentAttemptIsDeliveredOnceOnly() {
        AsrTask task = new AsrTask(7L, "record_7", "/sdcard/a.wav");
        task.attemptId = "second";
        // Delivered for an earlier attempt only: the new attempt's result is still owed.
        task.resultNotifiedAt = 1000L;
        task.resultNotifiedAttemptId = "first";
        assertEquals(AudioData.RESULT_ONCE, TaskRepositoryHolder.evaluate(5000L, task).target);

        task.resultNotifiedAttemptId = "second";
        AudioCommandResultHandler shown = TaskRepositoryHolder.evaluate(5000L, task);
        assertNull(shown.target);
        assertFalse(shown.busy);
        assertTrue(TaskRepositoryHolder.evaluate(500L, task).busy);
    }
}
