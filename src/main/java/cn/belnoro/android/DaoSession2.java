package cn.belnoro.android;

/** Outcome of a WAV header check: the error (null when none), the data size, and what was done. */
public final class DaoSession2 {
    public final String error;
    public final long dataSize;
    /** The header could be read (and was right or was rewritten). */
    public final boolean success;
    /** The data-size field was wrong and has been rewritten. */
    public final boolean progressDialog;

    public DaoSession2(String error, long dataSize, boolean success, boolean repaired) {
        this.error = error;
        this.dataSize = dataSize;
        this.success = success;
        this.progressDialog = repaired;
    }
}
