/*
 * One class serves three roles, chosen by its constructor, and each role reuses the same fields.
 * With the int constructor, labelFor binds once to a device id service through a DeviceIdHolder
 * and reads an id over two raw binder transactions. With the no-argument constructor, target is a
 * weakly held listener set, and the dispatch methods record the lifecycle state and send it to a
 * copy of that set. With type 2, toString prints the flags and target as a navigation-bar
 * description.
 */
package deviceid.client;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.LabelProvider;
import app.deviceid2.DeviceIdConnection;
import app.deviceid2.DeviceIdHolder;
import app.lifecycle.IdCallback;
import app.lifecycle.LifecycleListener;

import com.gyf.immersionbar.NavigationBarType;

import deviceid.DeviceIdProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;

public final class DeviceIdProvider implements LabelProvider, IdCallback {
    public final int type;
    /**
     * Holds a DeviceIdHolder in the id role, the listener set in the lifecycle role, or a
     * NavigationBarType for type 2; each method casts it to the type it expects.
     */
    public Object target;
    /**
     * In the id role this means a bind was attempted; in the lifecycle role it means started.
     */
    public boolean started;
    /**
     * In the id role this means the bind succeeded; in the lifecycle role it means destroyed.
     */
    public boolean connected;

    public DeviceIdProvider(int type) {
        this.type = type;
        this.started = false;
        this.connected = false;
    }

    // Binds the device id service once, then asks whether an id is supported (transaction 3) and reads it (transaction 1).
    public final String labelFor(Context context) {
        // started is set even when bindService fails, so a failed bind is never retried and every
        // later call returns null.
        if (!this.started) {
            this.target = new DeviceIdHolder();
            ((DeviceIdHolder) this.target).context = context;
            ((DeviceIdHolder) this.target).connection = new DeviceIdConnection((DeviceIdHolder) this.target);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE; the return value only says whether binding
            // began, and if deviceIdService is still null both queries below are skipped and null
            // is returned.
            boolean flag = ((DeviceIdHolder) this.target).context.bindService(intent, ((DeviceIdHolder) this.target).connection, 1);
            this.connected = flag ? true : false;
            this.started = true;
        }
        if (this.connected) {
            DeviceIdHolder deviceIdHolder = (DeviceIdHolder) this.target;
            boolean isSupportedByDevice = false;
            try {
                if (deviceIdHolder.deviceIdService != null) {
                    DeviceIdProxy proxy = (DeviceIdProxy) deviceIdHolder.deviceIdService;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token must match the service's interface descriptor, or the remote
                        // side rejects the call.
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        proxy.remote.transact(3, data, reply, 0);
                        reply.readException();
                        isSupportedByDevice = (reply.readInt() != 0) ? true : false;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            } catch (RemoteException e) {
            }
            // Transaction 1 is sent only when transaction 3 returned a nonzero int; a
            // RemoteException during that check leaves the flag false, so null is returned.
            if (isSupportedByDevice) {
                DeviceIdHolder deviceIdHolder1 = (DeviceIdHolder) this.target;
                String string = null;
                if (deviceIdHolder1.context == null)
                    throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
                try {
                    if (deviceIdHolder1.deviceIdService != null) {
                        DeviceIdProxy deviceIdProxy = (DeviceIdProxy) deviceIdHolder1.deviceIdService;
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            deviceIdProxy.remote.transact(1, _data, _reply, 0);
                            _reply.readException();
                            string = _reply.readString();
                        } finally {
                            _reply.recycle();
                            _data.recycle();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return string;
            }
        }
        return null;
    }

    public final String toString() {
        switch (this.type) {
            default:
                return super.toString();
            case 2:
                return "GestureBean{isGesture=" + this.started + ", checkNavigation=" + this.connected + ", type=" + (NavigationBarType) this.target + '}';
        }
    }

    /**
     * A new listener is told the current state at once, and destroyed takes precedence over
     * started; target must be the set from the no-argument constructor, or the cast fails.
     */
    public final void addLifecycleListener(LifecycleListener listener) {
        Set<LifecycleListener> lifecycleListeners;
        lifecycleListeners = (Set<LifecycleListener>) this.target;
        lifecycleListeners.add(listener);
        if (this.connected) {
            listener.onDestroy();
        } else if (this.started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public final void removeLifecycleListener(LifecycleListener listener) {
        Set<LifecycleListener> lifecycleListeners;
        lifecycleListeners = (Set<LifecycleListener>) this.target;
        lifecycleListeners.remove(listener);
    }

    public final void dispatchStart() {
        this.started = true;
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // disturbing the loop.
        ArrayList<LifecycleListener> lifecycleListeners = (ArrayList<LifecycleListener>) Util.getSnapshot((Set) this.target);
        for (LifecycleListener listener : lifecycleListeners)
            listener.onStart();
    }

    public final void dispatchStop() {
        this.started = false;
        ArrayList<LifecycleListener> lifecycleListeners = (ArrayList<LifecycleListener>) Util.getSnapshot((Set) this.target);
        for (LifecycleListener listener : lifecycleListeners)
            listener.onStop();
    }

    public final void dispatchDestroy() {
        // Nothing resets this flag, so every listener added afterwards gets onDestroy straight
        // away.
        this.connected = true;
        ArrayList<LifecycleListener> lifecycleListeners = (ArrayList<LifecycleListener>) Util.getSnapshot((Set) this.target);
        for (LifecycleListener listener : lifecycleListeners)
            listener.onDestroy();
    }

    public DeviceIdProvider() {
        this.type = 1;
        // Weak keys let a listener that nothing else references be garbage-collected and drop out
        // of the set.
        this.target = Collections.newSetFromMap(new WeakHashMap<>());
    }
}
