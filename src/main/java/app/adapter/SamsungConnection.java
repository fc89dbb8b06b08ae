package app.adapter;

import android.os.IBinder;

/**
 * Reads the OAID from the Samsung id service (com.samsung.android.deviceidservice.IDeviceIdService, method 1).
 */
public final class SamsungConnection implements ServiceBinder.IdReader {
    @Override
    public String readId(IBinder binder) throws Exception {
        return ServiceBinder.transactString(binder, "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }
}
