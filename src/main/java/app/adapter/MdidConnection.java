package app.adapter;

import android.os.IBinder;

/**
 * Reads the OAID from the Mobile Security Alliance id service (com.bun.lib.MsaIdInterface, method 3).
 */
public final class MdidConnection implements ServiceBinder.IdReader {
    @Override
    public String readId(IBinder binder) throws Exception {
        return ServiceBinder.transactString(binder, "com.bun.lib.MsaIdInterface", 3);
    }
}
