package app.audio.recognize;

import android.util.Log;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import recognition.RecognitionEvent;
import recognition.SegmentResult;

/**
 * Listens to the recognition connection of one task: once it opens, the task starts sending audio;
 * each server message carries a slice (slice_type 0/1, still changing) or a finished sentence
 * (slice_type 2), "final" 1 ends the run, and a non-zero code is a server failure.
 */
public final class RecognizeResponseCallback extends WebSocketListener {
    public final AudioRecognizeTask task;
    public final RecognitionEvent request;

    public RecognizeResponseCallback(AudioRecognizeTask task, RecognitionEvent request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (task) {
            task.activeClient = webSocket;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        listener.ResultListener callback = task.resultListener;
        try {
            JSONObject json = new JSONObject(text);
            int code = json.optInt("code", -1);
            if (code != 0) {
                if (callback != null) {
                    callback.onFailure(request, null, new ServerException(code, json.optString("message")), text);
                }
                task.stopRecognition();
                return;
            }
            JSONObject result = json.optJSONObject("result");
            if (result != null && callback != null) {
                int index = result.optInt("index");
                SegmentResult segment = new SegmentResult(result.optString("voice_text_str"));
                if (result.optInt("slice_type") == 2) {
                    synchronized (task.lock) {
                        String name = String.valueOf(index);
                        if (!task.partIndexes.containsKey(name)) {
                            task.partIndexes.put(name, String.valueOf(task.partIndexes.size()));
                        }
                        task.partsByName.put(name, segment);
                    }
                    callback.onSegmentSuccess(request, segment, index);
                } else {
                    callback.onSliceSuccess(request, segment, index);
                }
            }
            if (json.optInt("final") == 1) {
                if (callback != null) {
                    callback.onSuccess(request, AudioRecognizeTask.joinParts(task));
                }
                task.loopDone = true;
                webSocket.close(1000, "final");
            }
        } catch (Exception e) {
            Log.w("AudioRecognizeTask", "bad recognition message: " + e);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        listener.ResultListener callback = task.resultListener;
        if (callback != null) {
            callback.onFailure(request, new ClientException(com.tencent.aai.exception.ClientExceptionType.NETWORK_ERROR), null,
                    t == null ? null : t.getMessage());
        }
        task.stopRecognition();
    }
}
