package app.cleanup;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;

import io.reactivex.disposables.Disposable;

/** Frees a tracker part of whatever kind it is; null is ignored. */
public final class Disposer {

    private Disposer() {
    }

    public static void dispose(Object part) {
        if (part instanceof Disposable) {
            ((Disposable) part).dispose();
        } else if (part instanceof ExecutorService) {
            ((ExecutorService) part).shutdown();
        } else if (part instanceof Closeable) {
            try {
                ((Closeable) part).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
