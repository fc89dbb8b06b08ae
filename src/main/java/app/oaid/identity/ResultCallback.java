/*
 * Receives an operation's outcome as a string, either a failure message or a result.
 */
package app.oaid.identity;

public interface ResultCallback {
    void onFailed(final String error);

    void onSuccess(final String result);
}
