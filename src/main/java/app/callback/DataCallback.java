/*
 * Callback that delivers a piece of string data together with its URL.
 */
package app.callback;

public interface DataCallback {

    void onData(String url, String data);
}
