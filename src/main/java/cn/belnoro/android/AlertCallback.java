package cn.belnoro.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * The segments read from a stored work (times in target, contents, speakers, marks), with a lock
 * and text for the player handler that reads them.
 */
public final class AlertCallback {
    public final Object target = new ArrayList<String>();
    public final Object contents = new ArrayList<String>();
    public final Object speakers = new ArrayList<String>();
    public final Object marks = new ArrayList<String>();
    public final Object lock = new Object();
    public String text;
    public final Object source;

    public AlertCallback(Object source) {
        this.source = source;
    }

    /**
     * A referrer reader: get() binds the service the intent names and returns the string its
     * first method answers for the key (null when it can't be bound or read within 2 s).
     */
    public AlertCallback(Context context, Intent intent, Object key) {
        this.source = new Object[]{context, intent, key};
    }

    public Object get() {
        Object[] args = (Object[]) source;
        Context context = (Context) args[0];
        SynchronousQueue<IBinder> bound = new SynchronousQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService((Intent) args[1], connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = bound.poll(2, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            data.writeString(String.valueOf(args[2]));
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return null;
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
