/*
 * Callback with separate success and failure paths, each carrying a string.
 */
package app.callback;

public interface ResultCallback {

    void onSuccess(String result);

    void onFailed(String result);
}
