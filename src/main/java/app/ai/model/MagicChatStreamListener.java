/*
 * Relays a server-sent event stream to a UI CallbackHandler by posting each outcome to the
 * activity's UI thread. Only payloads that look like JSON objects are forwarded as events. A
 * failure or a close first clears the holder's source reference and then notifies the host, unless
 * the activity is null or finishing.
 */
package app.ai.model;

import android.app.Activity;
import android.text.TextUtils;

import com.velbedor.duck.ui.main.CallbackHandler;

import app.debuglog.Logger;
import app.export.DispatchTask;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

public final class MagicChatStreamListener extends EventSourceListener {
    /**
     * Holder whose source field is set to null once the stream fails or closes.
     */
    public final ImportCallbackHolder manager;
    public final Activity activity;
    public final CallbackHandler host;

    public MagicChatStreamListener(ImportCallbackHolder manager, Activity activity, CallbackHandler host) {
        this.manager = manager;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onOpen(EventSource webSocket, Response response) {
        Logger.log(2, "AiCreateManager", "magicChatStream open");
    }

    @Override
    public void onEvent(EventSource webSocket, String clientId, String deviceId, String json) {
        // A null or finishing activity drops the event, as does an empty payload or any text not
        // starting with "{"; for example "[1]" is ignored.
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(json) || !json.startsWith("{")) {
            return;
        }
        this.activity.runOnUiThread(new DispatchTask(1, this, json, this.host));
    }

    @Override
    public void onFailure(EventSource webSocket, Throwable t, Response response) {
        // Cleared before the activity check, so the holder lets go of the stream even when there
        // is no UI left to notify.
        this.manager.source = null;
        // The message is the throwable's text if it is non-empty, else the response's HTTP status
        // message if that is non-empty, else this fixed fallback. For example, a null throwable
        // with response message "Bad Gateway" yields "Bad Gateway".
        String message = "创作失败，请稍后重试";
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            message = t.getMessage();
        } else if (response != null) {
            String text = response.message();
            if (!TextUtils.isEmpty(text)) {
                message = text;
            }
        }
        Logger.log(5, "AiCreateManager", android.support.v4.media.StringHelpers.concat("magicChatStream failure: ", message));
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The host gets the chosen message on the UI thread, but only while the activity is alive.
        this.activity.runOnUiThread(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.host, message, 8));
    }

    @Override
    public void onClosed(EventSource webSocket) {
        // Same clearing as in onFailure, done before the activity check.
        this.manager.source = null;
        Logger.log(2, "AiCreateManager", "magicChatStream closed");
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CallbackHandler callbackHandler = this.host;
        // Posts a task built from the host to the UI thread, skipped when the activity is gone.
        activity.runOnUiThread(new DaoSession2(callbackHandler, 1));
    }
}
