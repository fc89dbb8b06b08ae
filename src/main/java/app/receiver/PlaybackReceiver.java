package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.player.PlaybackManager;
import app.util.DeviceUtils;

/**
 * Re-reads the device state once the permission page reports "com.velbedor.duck.permissionok".
 */
public final class PlaybackReceiver extends BroadcastReceiver {
    public PlaybackManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (manager == null || intent == null || !"com.velbedor.duck.permissionok".equals(intent.getAction())) return;
        try {
            manager.deviceState = DeviceUtils.readDeviceState(context);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
