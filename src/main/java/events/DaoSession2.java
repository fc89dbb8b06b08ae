package events;

/**
 * Posted on the "record" bus tag when the recorder fails: the error code and its text (-100 is a
 * file that could not be saved, with the file name as text).
 */
public final class DaoSession2 {
    public final int code;
    public final String message;

    public DaoSession2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
