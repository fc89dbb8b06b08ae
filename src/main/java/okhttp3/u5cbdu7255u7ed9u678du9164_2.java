package okhttp3;

/** Listener of a call's events. */
public interface u5cbdu7255u7ed9u678du9164_2 {
}
