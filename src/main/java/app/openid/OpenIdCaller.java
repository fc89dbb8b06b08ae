package app.openid;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds to a maker's open-id service and asks it for an id.
 */
public interface OpenIdCaller {
    Object asInterface(IBinder binder);

    Object getOuid(Object service) throws RemoteException;
}
