package app.timer;

/**
 * Receives the time left of a server-given deadline (epoch seconds, 0 for none).
 */
public interface AudioData {
    void setRemainingTime(long remaining);
}
