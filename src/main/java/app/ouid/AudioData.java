/*
 * Acts as the ServiceConnection for a DaoSession2. When the OpenID binder arrives, it stores a
 * usable interface in the session's payload and wakes one thread waiting on the session's lock. On
 * disconnect it clears the payload.
 */
package app.ouid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.ipc2.BinderProxy;
import app.ipc2.BinderStub;
import app.ipc2.ServiceInterface;

public final class AudioData implements ServiceConnection {
    /**
     * Session that receives the bound interface and whose lock is notified.
     */
    public final DaoSession2 kind;

    public AudioData(DaoSession2 session) {
        kind = session;
    }

    @Override
    public final void onServiceConnected(ComponentName major, IBinder element) {
        DaoSession2 session = kind;
        int transactionCode = BinderStub.defaultTransaction;
        ServiceInterface msg;
        if (element == null) {
            msg = null;
        } else {
            // A binder from the same process yields its local object directly; otherwise the raw
            // binder is wrapped in a BinderProxy for cross-process calls.
            IInterface localInterface = element.queryLocalInterface("com.heytap.openid.IOpenID");
            if (localInterface != null && localInterface instanceof ServiceInterface) {
                msg = (ServiceInterface) localInterface;
            } else {
                msg = new BinderProxy(element);
            }
        }

        // Stored before the notify below, so the thread that wakes finds the interface in payload.
        session.payload = msg;
        // Wake the thread waiting for the service binding
        synchronized (kind.lock) {
            kind.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName element) {
        // Payload stays null until the next connection.
        kind.payload = null;
    }
}
