package cn.belnoro.android;

import android.content.Context;
import android.content.Intent;

import app.adapter.ServiceBinder;
import app.upload.IdProvider;

/**
 * The OAID of 360 OS (kind 1): read from the id service of com.qiku.id
 * (com.qiku.id.IOAIDInterface, method 3).
 */
public final class ActionClickListener implements IdProvider {
    public final Context context;
    public final int kind;

    public ActionClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean isSupported() {
        return context != null && ServiceBinder.hasPackage(context, "com.qiku.id");
    }

    @Override
    public void requestOaid(app.upload.DaoSession2 callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("qiku.service.action.id");
        intent.setPackage("com.qiku.id");
        ServiceBinder.bind(context, intent, callback,
                binder -> ServiceBinder.transactString(binder, "com.qiku.id.IOAIDInterface", 3));
    }
}
