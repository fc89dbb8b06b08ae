package cn.belnoro.android;

import android.net.ConnectivityManager;
import android.net.Network;

import com.velbedor.duck.baseutils.service.RttRecordingService;

import app.asr.sync.RecordingState;

/**
 * Network changes for the recording service (kind 1): a lost network marks the session as
 * reconnecting, and a network coming back starts the reconnect.
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final RttRecordingService service;

    public NetworkWatcher(int kind, RttRecordingService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onAvailable(Network network) {
        service.mainHandler.post(() -> {
            if (RttRecordingService.state.state == RecordingState.RECONNECTING) {
                service.scheduleReconnect("network_available");
            }
        });
    }

    @Override
    public final void onLost(Network network) {
        service.mainHandler.post(() -> {
            if (RttRecordingService.isRecording()) {
                service.markReconnecting("network_lost", true);
            }
        });
    }
}
