package app.text;

/** Text display flags shared by the detail screens (0 = plain). */
public final class TextFlags {
    public static int flags = 0;

    private TextFlags() {
    }
}
