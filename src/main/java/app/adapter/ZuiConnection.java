package app.adapter;

import android.os.IBinder;

/**
 * Reads the OAID from the Lenovo ZUI id service (com.zui.deviceidservice.IDeviceidInterface, method 1).
 */
public final class ZuiConnection implements ServiceBinder.IdReader {
    @Override
    public String readId(IBinder binder) throws Exception {
        return ServiceBinder.transactString(binder, "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
