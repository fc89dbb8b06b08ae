package util;

/**
 * Two milliseconds values kept together: the recording time so far and when the clock last
 * started.
 */
public final class BillsAdapter {
    public final long first;
    public final long second;

    public BillsAdapter(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
