package app.session;

/**
 * The speech service address used by the real-time recognition socket and the service calls.
 */
public final class SpeechSocketUrl {

    public static final String DEFAULT_URL = "wss://ser.example/asr/ws";

    public static String speechUrl = DEFAULT_URL;

    public static String getSpeechUrl() {
        return speechUrl == null || speechUrl.length() == 0 ? DEFAULT_URL : speechUrl;
    }
}
