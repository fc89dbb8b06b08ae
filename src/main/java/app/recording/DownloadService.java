package app.recording;

/**
 * The connection that the keep-alive task of this package pings: its host names the worker thread
 * while a ping is made, and update records the ping (reply false) or its answer (reply true).
 */
public class DownloadService {
    public final String host;
    public int pingsSent;
    public int pongsReceived;
    public long lastPingAt;

    public DownloadService(String host) {
        this.host = host;
    }

    public synchronized void update(int payload1, int payload2, boolean reply) {
        if (reply) {
            pongsReceived++;
        } else {
            pingsSent++;
            lastPingAt = System.currentTimeMillis();
        }
    }
}
