package account;

/** A value change posted on the app bus: its key (e.g. "coins"), new value, type and flags. */
public final class AudioRecord2 {
    public final String key;
    public final String value;
    public final int type;
    public final int flags;

    public AudioRecord2(String key, String value, int type, int flags) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.flags = flags;
    }
}
