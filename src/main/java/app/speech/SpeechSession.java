package app.speech;

import okhttp3.WebSocket;

/**
 * A streaming speech session: the socket the audio goes to and whether a stop was asked for.
 */
public final class SpeechSession {
    public Config config = new Config();
    public volatile boolean stopRequested;
    public WebSocket activeClient;

    public static final class Config {
        /** True when the chunks already hold the bytes to send, false for 16-bit samples. */
        public boolean rawBytes;
    }
}
