package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.RttListener;
import app.data.AppDataManager;
import app.session.StoragePaths;

/**
 * A file transcription's audio upload (OSS, through AudioWorker kind 11) whose storage server does
 * not answer: the task waits to upload again instead of submitting without an address. The
 * manager also resumes stored uploads on its own thread at start, so the upload must work there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadResultTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void storageNobodyAnswers() {
        FileAsrSyncManager.instance = null;
        AppDataManager.instance = null;
        StoragePaths.OssConfig.instance = null;
        StoragePaths.OssConfig config = StoragePaths.OssConfig.getInstance();
        // What the credential refresh would set; nothing listens on port 9.
        config.host = "http://127.0.0.1:9";
        config.bucket = "duck";
        config.accessKeyId = "id";
        config.accessKeySecret = "secret";
        config.version = (int) System.nanoTime();
    }

    @After
    public void noCredential() {
        StoragePaths.OssConfig.instance = null;
    }

    @Test
    public void aFailedUploadLeavesTheTaskWaitingToUploadAgain() throws Exception {
        String wav = new File(dir.getRoot(), "talk.wav").getAbsolutePath();
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "quiet", "-f", "lavfi", "-i",
                "sine=frequency=300:duration=1", wav).start().waitFor());
        AsrTask task = new AsrTask(7L, "upload-" + System.nanoTime(), wav);
        FileAsrSyncManager manager = FileAsrSyncManager.getInstance(RuntimeEnvironment.getApplication());
        manager.startTask(task, new RttListener() {
            @Override
            public void onStateChanged(AsrTask t) {
            }

            @Override
            public void onCompleted(AsrTask t, String transcription, String rttJsonFilePath) {
            }

            @Override
            public void onFailed(AsrTask t, String errorMessage) {
            }
        }, false);
        for (int i = 0; i < 300 && TextUtils.isEmpty(manager.getTask(task.key).errorType); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        AsrTask stored = manager.getTask(task.key);
        assertEquals(stored.exceptionClass, "NETWORK", stored.errorType);
        assertEquals("UPLOAD", stored.phase);
        assertEquals("WAITING_SYNC", stored.syncState);
        assertEquals(null, stored.audioUrl);
        assertFalse(manager.uploadTokens.containsKey(task.key));
    }
}
