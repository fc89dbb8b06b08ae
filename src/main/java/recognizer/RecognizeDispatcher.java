package recognizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.audio.picker.LinkHolder;
import app.audio.recognize.AudioRecognizeTask;
import app.audio.recognize.Credential;
import okhttp3.OkHttpClient;

/**
 * Runs the recognition tasks of one ASR client, one at a time: currentTask is the task started
 * last (null once stopped or cancelled). All clients share one HTTP client.
 */
public final class RecognizeDispatcher {
    public static final OkHttpClient sharedState = new OkHttpClient(
            new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS));
    public final Credential clientInfo;
    public final LinkHolder credentialProvider;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AudioRecognizeTask currentTask;

    public RecognizeDispatcher(int appId, int projectId, String secretId, LinkHolder credentialProvider) {
        this.clientInfo = new Credential(appId, projectId, secretId);
        this.credentialProvider = credentialProvider;
    }
}
