package app.timer;

/**
 * The seconds left of the current deadline and when (epoch seconds) that was worked out.
 */
public final class TimerState {
    public static TimerState instance;

    public long remaining;
    public long timestamp;

    public static synchronized TimerState getInstance() {
        if (instance == null) {
            instance = new TimerState();
        }
        return instance;
    }
}
