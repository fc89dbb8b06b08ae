package app.audio.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import audio.ExternalPcmSource;
import recognition.RecognitionConfig;
import recognition.RecognitionEvent;
import recognition.SegmentResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecognizeResponseCallbackTest {

    static final class Source implements ExternalPcmSource {
        RuntimeException startFailure;
        public boolean isSetSaveAudioRecordFiles() { return false; }
        public void start() { if (startFailure != null) throw startFailure; }
        public void stop() { }
        public int read(short[] out, int maxSamples) { return -1; }
    }

    static final class Events implements listener.ResultListener {
        final ArrayList<String> log = new ArrayList<>();
        public void onSuccess(RecognitionEvent r, String msg) { log.add("done:" + msg); }
        public void onFailure(RecognitionEvent r, ClientException c, ServerException s, String response) {
            log.add("fail:" + (s == null ? "client" : s.getCode()));
        }
        public void onSliceSuccess(RecognitionEvent r, SegmentResult result, int order) { log.add("slice" + order + ":" + result.text); }
        public void onSegmentSuccess(RecognitionEvent r, SegmentResult result, int order) { log.add("sentence" + order + ":" + result.text); }
    }

    private static AudioRecognizeTask task() {
        return task(new Source());
    }

    private static AudioRecognizeTask task(Source source) {
        RecognitionEvent request = new RecognitionEvent("16k_zh", source, 0, 0, 0, 1, 1, 1);
        return new AudioRecognizeTask(request, new RecognitionConfig(40, 20000, 40, false, true, true),
                new AudioRecognizer(20000, 40, false, 40, source, false),
                new Credential(1, 0, "id"), null, new app.audio.picker.LinkHolder("key"));
    }

    @Test
    public void slicesSentencesAndTheFinalMessageReachTheListenerInOrder() {
        AudioRecognizeTask task = task();
        Events events = new Events();
        task.resultListener = events;
        RecognizeResponseCallback callback = new RecognizeResponseCallback(task, task.request);
        okhttp3.WebSocket socket = new okhttp3.OkHttpClient().newWebSocket(
                new okhttp3.Request.Builder().url("http://127.0.0.1:1/").build(), new okhttp3.WebSocketListener() { });

        callback.onMessage(socket, "{\"code\":0,\"result\":{\"slice_type\":1,\"index\":0,\"voice_text_str\":\"你\"}}");
        callback.onMessage(socket, "{\"code\":0,\"result\":{\"slice_type\":2,\"index\":0,\"voice_text_str\":\"你好。\"}}");
        callback.onMessage(socket, "{\"code\":0,\"result\":{\"slice_type\":2,\"index\":1,\"voice_text_str\":\"再见。\"}}");
        callback.onMessage(socket, "{\"code\":0,\"final\":1}");

        assertEquals("[slice0:你, sentence0:你好。, sentence1:再见。, done:你好。再见。]", events.log.toString());
        assertTrue(task.loopDone);
    }

    @Test
    public void aServerErrorIsReportedAndStopsTheTask() {
        AudioRecognizeTask task = task();
        Events events = new Events();
        task.resultListener = events;
        new RecognizeResponseCallback(task, task.request).onMessage(null, "{\"code\":4002,\"message\":\"鉴权失败\"}");

        assertEquals("[fail:4002]", events.log.toString());
        assertTrue(task.stopRequested && task.cancelled);
        assertNull(task.resultListener);
    }

    @Test
    public void aSourceThatFailsToStartIsReportedAndStopsTheTask() {
        Source source = new Source();
        source.startFailure = new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        AudioRecognizeTask task = task(source);
        Events events = new Events();
        task.resultListener = events;
        task.recorder.request = new app.media2.TaskResultHandler(16, task);

        task.recorder.readTask.run();

        assertEquals("[fail:client]", events.log.toString());
        assertTrue(task.stopRequested && task.cancelled);
    }
}
