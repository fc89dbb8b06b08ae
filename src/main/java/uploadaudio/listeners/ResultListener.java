/*
 * Callback that takes a result string on success or an error message on failure.
 */
package uploadaudio.listeners;

public interface ResultListener {
    void onSuccess(String result);

    void onFailure(String error);
}
