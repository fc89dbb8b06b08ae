/*
 * Client-side handle for a ServiceInterface that only holds the remote IBinder and returns it from
 * asBinder.
 */
package app.ipc2;

import android.os.IBinder;

public final class BinderProxy implements ServiceInterface {
    public final IBinder remote;

    public BinderProxy(IBinder remote)  {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
