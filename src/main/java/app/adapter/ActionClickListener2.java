package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import app.upload.IdProvider;

/**
 * Huawei OAID: the value the system keeps in the global settings, else a read from the HMS
 * open-device-id service.
 */
public final class ActionClickListener2 implements IdProvider {
    public final Context context;

    public ActionClickListener2(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return ServiceBinder.hasPackage(context, "com.huawei.hwid")
                || ServiceBinder.hasPackage(context, "com.huawei.hms");
    }

    @Override
    public void requestOaid(app.upload.DaoSession2 callback) {
        if (context == null) {
            return;
        }
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            if (!TextUtils.isEmpty(oaid)) {
                callback.onResult(oaid);
                return;
            }
        } catch (Exception ignored) {
        }
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage(ServiceBinder.hasPackage(context, "com.huawei.hwid") ? "com.huawei.hwid" : "com.huawei.hms");
        ServiceBinder.bind(context, intent, callback,
                binder -> ServiceBinder.transactString(binder, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1));
    }
}
