/*
 * Records that device info has arrived and passes it once to any waiting callback. The flags are
 * set before delivery, and the callback reference is cleared after it runs.
 */
package app.deviceid;

import cn.belnoro.android.GravityEngineSDK;

public abstract class DeviceInfoDispatcher {
    /**
     * Held until the next notifyDeviceInfo call, which invokes it and then drops it.
     */
    public static GravityEngineSDK.IGEGetDeviceInfoCallback pendingCallback;
    public static boolean ready;
    public static boolean initialized;
    public static void notifyDeviceInfo(String deviceInfo) {
        GravityEngineSDK.IGEGetDeviceInfoCallback callback;
        initialized = true;
        ready = true;
        callback = pendingCallback;
        if (callback != null) {
            callback.onGetDeviceInfo(deviceInfo);
            pendingCallback = null;
        }
    }
}
