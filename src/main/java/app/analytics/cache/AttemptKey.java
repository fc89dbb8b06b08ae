package app.analytics.cache;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One setting of a preference cache. The preferences load in the background behind future; the
 * value is read from them the first time it is asked for and written back on every assignment.
 */
public abstract class AttemptKey {
    public final Future future;
    public Object value;

    public AttemptKey(Future future) {
        this.future = future;
    }

    /** Reads the stored value, or the default when nothing is stored. */
    public final void load(SharedPreferences prefs) {
        value = read(prefs);
    }

    /**
     * Keeps the new value and stores it; if the preferences failed to load, the value is only
     * kept in memory.
     */
    public final void assign(Object newValue) {
        value = newValue;
        synchronized (future) {
            try {
                SharedPreferences prefs = (SharedPreferences) future.get();
                SharedPreferences.Editor editor = prefs.edit();
                write(editor, newValue);
                editor.apply();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract Object read(SharedPreferences prefs);

    public abstract void write(SharedPreferences.Editor editor, Object value);
}
