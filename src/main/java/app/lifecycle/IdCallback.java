package app.lifecycle;

/**
 * Something with a lifecycle that listeners can follow: each added listener hears onStart, onStop
 * and onDestroy until it is removed.
 */
public interface IdCallback {
    void addLifecycleListener(LifecycleListener listener);

    void removeLifecycleListener(LifecycleListener listener);
}
