package app.upload;

/**
 * A maker's OAID provider: whether the device has it, and a request whose answer goes to the
 * callback.
 */
public interface IdProvider {
    boolean isSupported();

    void requestOaid(DaoSession2 callback);
}
