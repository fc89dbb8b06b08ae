/*
 * Adapts a Runnable into a disposable whose disposal runs that Runnable once the inherited
 * disposal logic hands it back.
 */
package app.disposables;

public final class RunnableDisposable extends DaoSession2<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDisposed(Runnable value) {
        // Runs the stored task on the caller's thread, so any exception it throws reaches the code
        // that disposed it.
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
    }
}
