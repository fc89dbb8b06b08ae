package appholder;

import android.app.Application;

import com.velbedor.duck.baseutils.MyApplication;

/** Holds the running Application for code that has no Context at hand. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public Application application;

    public static AppHolder getApp() {
        if (INSTANCE.application == null) {
            INSTANCE.application = MyApplication.getInstance();
        }
        return INSTANCE;
    }
}
