package app.asr.sync;

public final class SegmentLoadResult implements com.google.gson.u794fu5940u810eu5270_2 {

    public int mode;

    public SegmentLoadResult(int i) {
        mode = i;
    }

    /**
     * For example, (1, x) gives mode 1, while (2, x) or (0, x) gives mode 0; the second argument
     * is ignored.
     */
    public SegmentLoadResult(int i, int unused) {
        // Any mode other than 1 falls back to 0.
        this(i != 1 ? 0 : 1);
    }
}
