package reactive.internal;

import java.util.concurrent.atomic.AtomicReference;

import reactive.disposables.musicsTypes;

/**
 * Holds the current inner disposable; all state changes go through DisposableHelper on this
 * reference.
 */
public final class AtomicDisposable extends AtomicReference<musicsTypes> implements musicsTypes {

    private static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(musicsTypes initialDisposable) {
        // lazySet suffices because the object is not yet shared while the constructor runs.
        lazySet(initialDisposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * Swaps in a new value without disposing the old one.
     */
    public boolean replace(musicsTypes disposableType) {
        return DisposableHelper.replace(this, disposableType);
    }

    /**
     * Sets a new value through DisposableHelper.set.
     */
    public boolean update(musicsTypes disposableType) {
        return DisposableHelper.set(this, disposableType);
    }
}
