package app.upload;

/**
 * Tells that no OAID could be had from the device's provider.
 */
public final class OaidException extends Exception {

    public OaidException(String message) {
        super(message);
    }
}
