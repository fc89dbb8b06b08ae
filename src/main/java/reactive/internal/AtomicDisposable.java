/*
 * Holds one RxJava Disposable in an AtomicReference and delegates every operation to
 * DisposableHelper, so the held resource can be swapped or disposed atomically.
 */
package reactive.internal;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable initialDisposable) {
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
     * Swaps in the new disposable without disposing the previous one; if this is already disposed,
     * the argument is disposed and false returned.
     */
    public boolean replace(Disposable disposableType) {
        return DisposableHelper.replace(this, disposableType);
    }

    /**
     * Like replace, but the previous disposable is disposed.
     */
    public boolean update(Disposable disposableType) {
        return DisposableHelper.set(this, disposableType);
    }
}
