/*
 * OkHttp callback that reports the outcome of each request for an AsrTask through a single
 * onResultDownloaded call. That call carries the task, the body text, an error label, the
 * exception, the HTTP status and the start time. A 2xx reply with a body passes the text with an
 * empty label. A missing body or a non-2xx status passes null text with the label HTTP, so a 404
 * is reported as null, HTTP, 404.
 */
package app.asr.sync;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the outcome of an HTTP request for an {@link AsrTask} to {@link FileAsrSyncManager}.
 */
public final class UploadResponseCallback implements Callback {

    public final FileAsrSyncManager sink;
    public final AsrTask tag;
    public final long startTimeMs;

    public UploadResponseCallback(long startTimeMs, FileAsrSyncManager sink, AsrTask tag) {
        this.sink = sink;
        this.tag = tag;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // Status 0 shows that no response arrived; the label is derived from the exception.
        sink.onResultDownloaded(tag, null, kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(exception), exception, 0, startTimeMs);

    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The response is closed before a read or close error is reported.
        try (Response closing = response) {
            // isSuccessful is true only for codes 200 to 299.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    sink.onResultDownloaded(tag, body.string(), "", null, response.code(), startTimeMs);
                } else {
                    sink.onResultDownloaded(tag, null, "HTTP", null, response.code(), startTimeMs);
                }
            } else {
                sink.onResultDownloaded(tag, null, "HTTP", null, response.code(), startTimeMs);
            }
        } catch (IOException error) {
            // A failure while reading the body keeps the real status code instead of 0.
            sink.onResultDownloaded(tag, null, kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(error), error, response.code(), startTimeMs);
        }
    }

}
