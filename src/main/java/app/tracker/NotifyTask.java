package app.tracker;

import app.callback.IndexedCallback;

/**
 * Runs on the main thread to tell the extract listener how a request ended: code 4 hands over the
 * new task id (message) and the source (detail); other codes are errors with their message.
 */
public final class NotifyTask implements Runnable {
    public final AudioData host;
    public final int code;
    public final String message;
    public final String detail;
    public final int mode;

    public NotifyTask(AudioData host, int code, String message, String detail, int mode) {
        this.host = host;
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.mode = mode;
    }

    @Override
    public void run() {
        IndexedCallback listener = (IndexedCallback) host.contextOrListener;
        if (listener == null) {
            return;
        }
        if (code == 4) {
            listener.onMessage(message, detail);
        } else {
            listener.onResult(code, message);
        }
    }
}
