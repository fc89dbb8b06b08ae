package app.asr.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskStoreTest {

    private static AsrTask task(String key, String status) {
        AsrTask task = new AsrTask(3L, key, "/sdcard/a.mp3");
        task.status = status;
        task.attemptId = "attempt-" + key;
        return task;
    }

    @Test
    public void savedTasksSurviveANewStoreAndComeBackAsCopies() {
        Application app = RuntimeEnvironment.getApplication();
        TaskStore store = new TaskStore(app);
        AsrTask first = task("k1", TaskStatus.PROCESSING.name());
        first.taskId = "srv-1";
        assertTrue(store.saveTaskNow(first));
        assertTrue(store.saveTaskNow(task("k2", TaskStatus.SUCCESS.name())));

        TaskStore reopened = new TaskStore(app);
        AsrTask loaded = reopened.findTask("k1");
        assertEquals("srv-1", loaded.taskId);
        assertEquals(2, reopened.getAllTasks().size());
        assertNotSame(loaded, reopened.findTask("k1"));
        assertNull(reopened.findTask(""));

        reopened.markResultNotified(loaded);
        AsrTask notified = new TaskStore(app).findTask("k1");
        assertTrue(notified.resultNotifiedAt > 0);
        assertEquals("attempt-k1", notified.resultNotifiedAttemptId);
        assertFalse(store.saveTaskNow(new AsrTask()));
    }

    @Test
    public void finishedRetryableAndDisplayStatusFollowTheSyncState() {
        AsrTask success = task("s", TaskStatus.SUCCESS.name());
        assertTrue(success.isFinished());
        success.syncState = "WAITING_SYNC";
        assertFalse(success.isFinished());
        assertEquals("转写完成，结果等待同步", success.getDisplayStatus());

        AsrTask failed = task("f", TaskStatus.FAILED.name());
        assertFalse(failed.isRetryable());
        failed.taskId = "srv-2";
        assertTrue(failed.isRetryable());
        failed.failureConfirmed = true;
        assertFalse(failed.isRetryable());

        AsrTask unknown = task("u", TaskStatus.PROCESSING.name());
        unknown.syncState = "SUBMIT_UNKNOWN";
        assertEquals("提交结果待确认", unknown.getDisplayStatus());
        AsrTask copy = unknown.copy();
        copy.syncState = "NORMAL";
        assertTrue(unknown.isSubmitUnknown());
    }
}
