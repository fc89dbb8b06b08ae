/*
 * Listener with one no-argument call signalling that something finished.
 */
package app.callback;

public interface OnCompleteListener {
    void onComplete();
}
