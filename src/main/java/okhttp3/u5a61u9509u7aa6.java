package okhttp3;

/** Marks an object that the HTTP layer keeps for a connection (its TLS and cookie helpers). */
public interface u5a61u9509u7aa6 {
}
