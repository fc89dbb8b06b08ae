package app.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import app.upload.DaoSession2;

/**
 * Binds a maker's id service, reads the id through its binder with the given reader and hands
 * it to the callback; the service is unbound after the read.
 */
public final class ServiceBinder {

    /** Reads the id from the bound service's binder. */
    public interface IdReader {
        String readId(IBinder binder) throws Exception;
    }

    public static void bind(final Context context, Intent intent, final DaoSession2 callback, final IdReader reader) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    String id = reader.readId(service);
                    if (id == null || id.length() == 0) {
                        throw new Exception("OAID/AAID acquire failed");
                    }
                    callback.onResult(id);
                } catch (Exception e) {
                    callback.onException(e);
                } finally {
                    try {
                        context.unbindService(this);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            callback.onException(e);
            return;
        }
        if (!bound) {
            callback.onException(new Exception("Service binding failed"));
        }
    }

    /** Calls method code of the interface descriptor with the given string arguments; returns its string answer. */
    public static String transactString(IBinder binder, String descriptor, int code, String... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** True when the package is installed. */
    public static boolean hasPackage(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
