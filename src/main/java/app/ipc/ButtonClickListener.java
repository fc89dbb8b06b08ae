package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the callbacks a device-id service calls back with a result code and a bundle.
 */
public abstract class ButtonClickListener extends Binder implements IInterface {

    public abstract void onResult(int code, Bundle bundle);

    public abstract void onReset();

    @Override
    public IBinder asBinder() {
        return this;
    }
}
