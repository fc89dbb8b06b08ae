/*
 * Casts its argument to AppContext, then always throws a NullPointerException via throw null.
 */
package app.model2;

import java.util.function.Function;

import app.file.AppContext;

public final class AppContextFunction implements Function {
    @Override
    public final Object apply(Object object) {
        AppContext appContext = (AppContext) object;
        throw null;
    }
}
