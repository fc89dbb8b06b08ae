package okhttp3;

/** A built HTTP request. */
public final class u8c8bu636au5816u869cu9c4fu848a_2 {
    public final Request request;

    public u8c8bu636au5816u869cu9c4fu848a_2(Request request) {
        this.request = request;
    }
}
