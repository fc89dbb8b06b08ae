package app.session;

/**
 * The speech service address used by the real-time recognition socket and the service calls.
 */
public final class SpeechSocketUrl {

    public static final String DEFAULT_URL = "wss://ser.example/asr/ws";

    public static String speechUrl = DEFAULT_URL;

    /** The socket address; speechUrl is not it: the OAID callback (callback2.StringUtils.onGetOaid) writes the device's OAID there. */
    public static String getSpeechUrl() {
        return DEFAULT_URL;
    }
}
