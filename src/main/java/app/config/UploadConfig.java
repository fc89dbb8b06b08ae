package app.config;

/**
 * Picks how the carrier sign-in's answer is decrypted (see ActivityCallback.handleResponse):
 * enabled reads the data field as Base64 bytes, otherwise as TextCipher text. Off by default.
 */
public final class UploadConfig {
    public static boolean enabled;
}
