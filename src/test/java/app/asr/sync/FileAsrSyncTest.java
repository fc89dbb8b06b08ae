package app.asr.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.my.mylib.bizinterface.http.PowerServices;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ai.model.OssCredentialManager;
import app.data.AppDataManager;
import app.session.SessionManager;
import duckserver.LocalBackend;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velbedor.duck.DeviceCallbacks;

/** File transcription: FileAsrSyncManager uploads the audio, submits it to the local backend, polls it and hands the text on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileAsrSyncTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private final RttListener listener = new RttListener() {
        @Override
        public void onStateChanged(AsrTask task) {
        }

        @Override
        public void onCompleted(AsrTask task, String transcription, String rttJsonFilePath) {
            heard.add("done:" + transcription);
        }

        @Override
        public void onFailed(AsrTask task, String errorMessage) {
            heard.add("failed:" + errorMessage);
        }
    };

    @Before
    public void visitorOfThisDevice() throws Exception {
        FileAsrSyncManager.instance = null;
        AppDataManager.instance = null;
        SessionManager.currentUser = null;
        SessionManager.userId = "";
        LocalBackend.start();
        AudioListAdapter3.instance = null;
        OssCredentialManager.fetchCredential(); // the upload credential, as the app's start fetches it
        // The device's visitor account, with its free transcription minutes.
        CompletableFuture<Object> login = new CompletableFuture<>();
        new PowerServices(ApiConfig.getInstance()).visitorLogin(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                login.complete(response.body());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                login.completeExceptionally(t);
            }
        });
        DeviceCallbacks.await(login);
    }

    private void await() {
        for (int i = 0; i < 400 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void uploadedAudioIsTranscribedAndTheTextDelivered() throws Exception {
        String wav = new File(dir.getRoot(), "talk.wav").getAbsolutePath();
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "quiet", "-f", "lavfi", "-i",
                "sine=frequency=300:duration=2", wav).start().waitFor());
        AsrTask task = new AsrTask(1L, "file-" + System.nanoTime(), wav);
        FileAsrSyncManager manager = FileAsrSyncManager.getInstance(RuntimeEnvironment.getApplication());
        manager.startTask(task, listener, false);
        await();

        AsrTask stored = manager.getTask(task.key);
        assertEquals(stored.phase + " " + stored.errorMessage, 1, heard.size());
        assertEquals("done:" + stored.resultText, heard.get(0));
        assertFalse(stored.resultText.isEmpty());
        assertEquals(TaskStatus.SUCCESS.name(), stored.status);
        assertFalse(stored.taskId.isEmpty());
        assertTrue(stored.audioUrl, stored.audioUrl.startsWith("https://"));
        assertTrue(stored.resultNotifiedAt > 0);
    }

    @Test
    public void missingAudioFailsAtOnce() {
        AsrTask task = new AsrTask(2L, "file-" + System.nanoTime(), new File(dir.getRoot(), "gone.mp3").getPath());
        FileAsrSyncManager.getInstance(RuntimeEnvironment.getApplication()).startTask(task, listener, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed:音频文件不存在，请重新导入]", heard.toString());
    }
}
