package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable that holds a value until disposed; dispose hands the value to onDisposed exactly
 * once, and isDisposed is true once the value is gone.
 */
public abstract class DaoSession2<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    public DaoSession2(T value) {
        super(value);
        if (value == null) {
            throw new NullPointerException("value is null");
        }
    }

    public abstract void onDisposed(T value);

    @Override
    public final void dispose() {
        T value = get();
        if (value != null) {
            value = getAndSet(null);
            if (value != null) {
                onDisposed(value);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == null;
    }
}
