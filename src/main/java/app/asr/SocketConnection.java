/*
 * Relays a WebSocket connection's events to its owning AsrClient by updating the owner's
 * connecting and connected flags, scheduling or cancelling the owner's retryTask on its handler,
 * and passing parsed WebSocketInfo messages or failures to the owner's listener.
 */
package app.asr;

import android.os.Handler;
import android.util.Log;

import app.debuglog.Logger;

import cn.belnoro.engine.u5a61u9509u7aa6;

import com.velbedor.duck.ui.bean.WebSocketInfo;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public final class SocketConnection extends WebSocketClient {
    public final AsrClient owner;

    /**
     * Draft_6455 makes the handshake and framing follow standard RFC 6455 WebSocket.
     */
    public SocketConnection(AsrClient owner, URI uri) {
        super(uri, new Draft_6455());
        this.owner = owner;
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        // Both flags are cleared and the pending retryTask is removed, so the task cannot run
        // after the socket has closed.
        owner.connecting = false;
        owner.connected = false;
        owner.handler.removeCallbacks(owner.retryTask);
        // Code 1000 is a normal closure, so only abnormal closes reach the listener as an error,
        // such as 1006 for a dropped link.
        if (code != 1000) {
            AsrCallback listener = owner.listener;
            if (listener != null) {
                String.valueOf(code);
                listener.onError();
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        owner.connecting = false;
        owner.connected = false;
        owner.handler.removeCallbacks(owner.retryTask);
        AsrCallback listener = owner.listener;
        if (listener != null) {
            e.getMessage();
            listener.onError();
        }
    }

    @Override
    public final void onMessage(String message) {
        Logger.log(Log.WARN, "###############",
                android.support.v4.media.StringHelpers.concat("initWebSocket  message==", message));
        // A parse failure or an exception thrown inside onInfo goes to onError instead of escaping
        // the socket callback.
        try {
            WebSocketInfo info = (WebSocketInfo) owner.jsonHelper.fromJson(message, WebSocketInfo.class);
            AsrCallback listener = owner.listener;
            if (listener != null) {
                listener.onInfo(info);
            }
        } catch (Exception e) {
            AsrCallback listener = owner.listener;
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        owner.connecting = false;
        owner.connected = true;
        Handler handler = owner.handler;
        u5a61u9509u7aa6 retryTask = owner.retryTask;
        // Removing before posting leaves at most one pending retryTask, so a repeated onOpen
        // restarts the 15-second delay instead of queueing a duplicate.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, 15000L);
    }
}
