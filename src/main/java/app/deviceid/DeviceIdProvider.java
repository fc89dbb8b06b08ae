package app.deviceid;

import app.upload.DaoSession2;
import app.upload.IdProvider;

/**
 * A maker's id service: whether it is installed, and a read of its id. It is also an OAID
 * provider of the lookup in FileUtils.getOaid.
 */
public interface DeviceIdProvider extends IdProvider {
    boolean isServicePresent();

    void requestDeviceId(DeviceIdCallback callback);

    @Override
    default boolean isSupported() {
        return isServicePresent();
    }

    @Override
    default void requestOaid(final DaoSession2 callback) {
        if (callback instanceof DeviceIdCallback) {
            requestDeviceId((DeviceIdCallback) callback);
            return;
        }
        requestDeviceId(new DeviceIdCallback() {
            @Override
            public void onResult(String oaid) {
                callback.onResult(oaid);
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }
        });
    }
}
