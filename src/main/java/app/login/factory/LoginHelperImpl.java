package app.login.factory;

import android.content.Context;

/**
 * The login helper of a context, in mode 0 or 1.
 */
public final class LoginHelperImpl implements HelperBase {
    public final Context context;
    public final int mode;

    public LoginHelperImpl(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}
