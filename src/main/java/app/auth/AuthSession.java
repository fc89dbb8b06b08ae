package app.auth;

/**
 * One number-authentication session; its result is filled in by the request callback.
 */
public final class AuthSession {
    public AudioRecord2 toast = new AudioRecord2();
}
