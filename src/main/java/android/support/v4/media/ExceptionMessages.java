package android.support.v4.media;

/** Appends a throwable's message to a log line. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    /** Appends the throwable's message to the builder and returns its text. */
    public static String append(Throwable e, StringBuilder sb) {
        sb.append(e == null ? null : e.getMessage());
        return sb.toString();
    }
}
