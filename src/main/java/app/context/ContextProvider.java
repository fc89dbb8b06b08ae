package app.context;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own; set in
 * MyApplication.onCreate.
 */
public final class ContextProvider {
    public static final ContextProvider holder = new ContextProvider();

    public Context context;
}
