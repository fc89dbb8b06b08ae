package okhttp3;

/** A call that events are reported for. */
public interface u5657u8db1u657cu640du54f3_2 {
}
