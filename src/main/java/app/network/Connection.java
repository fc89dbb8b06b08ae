package app.network;

/** Told the outcome of one emission of queued events: how many were sent and how many failed. */
public interface Connection {
    void onResult(int sent, int failed);
}
