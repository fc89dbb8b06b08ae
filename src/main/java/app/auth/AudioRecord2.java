package app.auth;

/**
 * The answer of one number-authentication request: the token and the result code, with when and
 * how it was had.
 */
public final class AudioRecord2 {
    public String token;
    /** The result code ("01128" success, "51128" failure). */
    public String toast;
    public String authType;
    public String channel;
    public int errorCount;
    public long timestamp;
}
