package app.adapter;

import android.content.Context;

import app.upload.IdProvider;

/**
 * Honor OAID through the Honor ads identifier client (com.hihonor.ads.identifier), found by
 * reflection; the read runs on its own thread.
 */
public final class HonorIdProvider implements IdProvider {
    public static final String CLIENT = "com.hihonor.ads.identifier.AdvertisingIdClient";
    public final Context context;

    public HonorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            Object available = Class.forName(CLIENT).getMethod("isAdvertisingIdAvailable", Context.class).invoke(null, context);
            return Boolean.TRUE.equals(available);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void requestOaid(final app.upload.DaoSession2 callback) {
        new Thread(() -> {
            try {
                Object info = Class.forName(CLIENT).getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                if (info == null) {
                    throw new Exception("Advertising identifier info is null");
                }
                Object id = info.getClass().getField("id").get(info);
                if (id == null || String.valueOf(id).length() == 0) {
                    throw new Exception("OAID/AAID acquire failed");
                }
                callback.onResult(String.valueOf(id));
            } catch (Exception e) {
                callback.onException(e);
            }
        }).start();
    }
}
