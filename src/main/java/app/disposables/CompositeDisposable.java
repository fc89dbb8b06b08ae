package app.disposables;

import app.container.DisposableContainer;
import app.file.TextCipher;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.exceptions.CompositeException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Groups disposables. Mode 0 keeps them in an OpenHashSet and any other mode in a LinkedList.
 * After dispose, add disposes its argument instead of storing it.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Final, so resources holds the same type for the container's whole life; every cast on
     * resources depends on this.
     */
    public final int mode;

    /**
     * Constructs an empty CompositeDisposable.
     */
    public CompositeDisposable(int mode) {
        this.mode = mode;
    }

    /**
     * Volatile so the unlocked checks see a disposed flag set under the lock; each path re-checks
     * it inside synchronized.
     */
    public volatile boolean disposed;
    // mode 0 keeps an OpenHashSet here, any other mode a List<Disposable>
    public Object resources;

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                if (disposed) {
                    return;
                }
                OpenHashSet set;
                List<Throwable> errors = null;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    // The flag is set and the store detached under one lock, so a racing add sees
                    // disposed and disposes its own argument instead of adding to a store nobody
                    // will iterate.
                    disposed = true;
                    set = (OpenHashSet) resources;
                    resources = null;
                }

                // Children are disposed outside the monitor. One failure does not stop the rest;
                // every child is tried before anything is thrown.
                if (set != null) {
                    Object[] array = set.keys();
                    // The table has empty null slots; instanceof skips them.
                    for (Object o : array) {
                        if (o instanceof Disposable) {
                            try {
                                ((Disposable) o).dispose();
                            } catch (Throwable ex) {
                                TextCipher.onError(ex);
                                if (errors == null) {
                                    errors = new ArrayList<>();
                                }
                                errors.add(ex);
                            }
                        }
                    }

                    // One error is rethrown through wrapOrThrow; two or more become a
                    // CompositeException.
                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ExceptionHelper.wrapOrThrow(errors.get(0));
                        }
                        throw new CompositeException(errors);
                    }
                }
                return;
            default:
                disposeAll();
                return;
        }
    }

    /**
     * Add a disposable to this container or dispose it if the container has been disposed.
     *
     * @param disposable the disposable to add
     * @return true if successful, false if this container has been disposed
     */
    public final boolean add(Disposable disposable) {
        switch (mode) {
            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) resources;
                            if (set == null) {
                                set = new OpenHashSet();
                                resources = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                // Reached only when already disposed: the argument is disposed at once and false
                // is returned.
                disposable.dispose();
                return false;
            default:
                return addInternal(disposable);
        }
    }

    /**
     * Removes the disposable without calling dispose() on it.
     *
     * @param disposable the disposable to remove, not null
     * @return true if it was found and removed, false otherwise or if this container has been disposed
     * @throws NullPointerException if disposable is null
     */
    public final boolean remove(Disposable disposable) {
        switch (mode) {
            case 0:
                if (disposable == null) {
                    throw new NullPointerException("disposables is null");
                }
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) resources;
                            if (set == null) {
                                return false;
                            }
                            // OpenHashSet probes its open-addressed table from the item's mixed hash.
                            boolean found = set.remove(disposable);
                            return found;
                        }
                    }
                }
                return false;
            default:
                return removeInternal(disposable);
        }
    }

    /**
     * Removes and disposes the given disposable if it is part of this container.
     *
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the disposable was removed and disposed
     * @throws NullPointerException if disposable is null
     */
    public final boolean removeAndDispose(Disposable disposable) {
        // remove returns false once the container is disposed, so the argument is not disposed
        // here then.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Marks the container disposed, clears it and then calls dispose() on all contained Disposables,
     * collecting the exceptions and rethrowing them afterwards.
     */
    private void disposeAll() {
        if (disposed) {
            return;
        }

        List<Disposable> set;
        List<Throwable> errors = null;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // Only modes other than 0 reach here, so resources is a List.
            set = (List<Disposable>) resources;
            resources = null;
        }

        if (set == null) {
            return;
        }

        // The list is no longer reachable through resources, so a concurrent add cannot change it
        // during this loop.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                TextCipher.onError(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    private boolean addInternal(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> list = (List<Disposable>) resources;
                    if (list == null) {
                        // Duplicates are kept. remove drops only the first entry equal to the
                        // argument and scans the list linearly.
                        list = new LinkedList<>();
                        resources = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    private boolean removeInternal(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        }
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> list = (List<Disposable>) resources;
            // A null list means nothing was ever added.
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }
        return true;
    }
}
