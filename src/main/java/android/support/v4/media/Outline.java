package android.support.v4.media;

/** Outlined helper: takes a value that was read only for its evaluation; does nothing with it. */
public final class Outline {

    private Outline() {
    }

    public static void touch(Object value) {
    }
}
