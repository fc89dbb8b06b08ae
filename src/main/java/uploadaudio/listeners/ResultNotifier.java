/*
 * A Runnable that captures a listener, a message and a code, and when run passes the message to
 * one of the listener's two methods; the call happens on whichever thread runs it.
 */
package uploadaudio.listeners;

public final class ResultNotifier implements Runnable {
    public final ResultListener callback;

    public final String message;

    public final int code;

    public ResultNotifier(ResultListener callback, String message, int code) {
        this.code = code;
        this.callback = callback;
        this.message = message;
    }

    public final void run() {
        int i = this.code;
        String str = this.message;
        ResultListener resultListener = this.callback;
        // Code 0 reports a failure, any other code a success.
        switch (i) {
            case 0:
                resultListener.onFailure(str);
                return;
        }
        resultListener.onSuccess(str);
    }
}
