package token;

/** An OCR access token and the time (ms) it stops being valid. */
public class AccessToken {
    public final String accessToken;
    public final long expiresAt;

    public AccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
