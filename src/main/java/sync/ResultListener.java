package sync;

/**
 * Receives the text a dialog or list produced.
 */
public interface ResultListener {
    void onResult(String text);
}
