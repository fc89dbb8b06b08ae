package app.adapter;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.file.RemoteConfig;
import app.upload.IdProvider;

/**
 * OAID of the makers that answer through a content provider or a plain service: type 1 Google
 * Play services, 2 Meizu, 3 Nubia, 4 vivo; the no-argument form is Coolpad.
 */
public final class DaoSession2 implements IdProvider {
    public final int type;
    public final Context context;

    public DaoSession2(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public DaoSession2(Context context) {
        this(context, 0);
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        switch (type) {
            case 1:
                return ServiceBinder.hasPackage(context, "com.android.vending");
            case 2:
                return context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
            case 3:
                return Build.VERSION.SDK_INT >= 29;
            case 4:
                return "1".equals(RemoteConfig.getSystemProperty("persist.sys.identifierid.supported", "0"));
            default:
                return ServiceBinder.hasPackage(context, "com.coolpad.deviceidsupport");
        }
    }

    @Override
    public void requestOaid(app.upload.DaoSession2 callback) {
        if (context == null) {
            return;
        }
        switch (type) {
            case 1: {
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                ServiceBinder.bind(context, intent, callback,
                        binder -> ServiceBinder.transactString(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1));
                return;
            }
            case 2:
                queryValue(Uri.parse("content://com.meizu.flyme.openidsdk/"), new String[]{"oaid"}, callback);
                return;
            case 3:
                try {
                    Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    if (client == null) {
                        throw new Exception("OAID query failed: no provider");
                    }
                    Bundle bundle = client.call("getOAID", null, null);
                    client.close();
                    if (bundle == null) {
                        throw new Exception("OAID query failed: bundle is null");
                    }
                    if (bundle.getInt("code", -1) != 0) {
                        throw new Exception(bundle.getString("message"));
                    }
                    callback.onResult(bundle.getString("id"));
                } catch (Exception e) {
                    callback.onException(e);
                }
                return;
            case 4:
                queryValue(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, callback);
                return;
            default: {
                Intent intent = new Intent();
                intent.setClassName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
                final String pkg = context.getPackageName();
                ServiceBinder.bind(context, intent, callback,
                        binder -> ServiceBinder.transactString(binder, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, pkg));
            }
        }
    }

    /** Reads the "value" column of the first row the provider answers. */
    private void queryValue(Uri uri, String[] selectionArgs, app.upload.DaoSession2 callback) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new Exception("OAID query failed: no row");
            }
            int index = cursor.getColumnIndex("value");
            String oaid = index < 0 ? null : cursor.getString(index);
            if (oaid == null || oaid.length() == 0) {
                throw new Exception("OAID query failed: empty value");
            }
            callback.onResult(oaid);
        } catch (Exception e) {
            callback.onException(e);
        }
    }
}
