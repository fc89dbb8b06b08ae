package app.record;

import android.content.Context;

import device.DeviceInfo;

/**
 * Holder of the promotion SDK's device and channel fields: MyApplication fills config, start()
 * marks it loaded, and build() hands the same config back.
 */
public final class RecordOuter {
    public static RecordOuter instance;

    public Context context;
    public DeviceInfo config;
    public boolean started = false;
    /** The device id handed to the attribution service (built from the android id and oaid). */
    public String oaid;
    /** How many times an empty OAID has been asked for again. */
    public int retryCount;

    public static synchronized RecordOuter getInstance() {
        if (instance == null) instance = new RecordOuter();
        return instance;
    }

    public final void start() {
        if (config == null) return;
        config.loaded = true;
        started = true;
    }

    public final DeviceInfo build() {
        return config;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
