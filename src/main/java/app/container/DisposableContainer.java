package app.container;

import app.disposables.Disposable;

/**
 * Holds disposables: add stores one (or disposes it when the container is already disposed),
 * remove takes one out without disposing it, removeAndDispose takes it out and disposes it.
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
