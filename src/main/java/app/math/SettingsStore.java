package app.math;

/**
 * Throwable helpers.
 */
public final class SettingsStore {

    /** Adds suppressed to cause, unless they are the same throwable. */
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
