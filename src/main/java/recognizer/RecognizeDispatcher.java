package recognizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.audio.picker.LinkHolder;
import app.audio.recognize.AudioRecognizeTask;
import app.audio.recognize.Credential;
import okhttp3.u580fu52b9u5076u614du4e81u9687u9ed1_2;
import okhttp3.u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2;

/**
 * Runs the recognition tasks of one ASR client, one at a time: currentTask is the task started
 * last (null once stopped or cancelled). All clients share one HTTP client.
 */
public final class RecognizeDispatcher {
    public static final u580fu52b9u5076u614du4e81u9687u9ed1_2 sharedState = new u580fu52b9u5076u614du4e81u9687u9ed1_2(
            new u632au530bu5121u6fe7u9470u575cu7359u7a43u7427u66a9_2().鼾觛项塘灅荩钭蘸烞愯堣(10, TimeUnit.SECONDS).婡锉窦(30, TimeUnit.SECONDS));
    public final Credential clientInfo;
    public final LinkHolder credentialProvider;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AudioRecognizeTask currentTask;

    public RecognizeDispatcher(int appId, int projectId, String secretId, LinkHolder credentialProvider) {
        this.clientInfo = new Credential(appId, projectId, secretId);
        this.credentialProvider = credentialProvider;
    }
}
