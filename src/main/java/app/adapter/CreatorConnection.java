package app.adapter;

import android.os.IBinder;

/**
 * Reads the OAID from the Freeme (creator) id service (com.android.creator.IdsSupplier, method 3).
 */
public final class CreatorConnection implements ServiceBinder.IdReader {
    @Override
    public String readId(IBinder binder) throws Exception {
        return ServiceBinder.transactString(binder, "com.android.creator.IdsSupplier", 3);
    }
}
