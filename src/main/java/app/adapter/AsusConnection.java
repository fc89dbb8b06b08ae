package app.adapter;

import android.os.IBinder;

/**
 * Reads the OAID from the ASUS id service (com.asus.msa.SupplementaryDID.IDidAidlInterface, method 3).
 */
public final class AsusConnection implements ServiceBinder.IdReader {
    @Override
    public String readId(IBinder binder) throws Exception {
        return ServiceBinder.transactString(binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }
}
