package app.payinfo;

/**
 * The pay page bundle the server offers: its SHA-256, checked before it is unpacked.
 */
public final class PayResourceInfo {
    public String sha256;
}
