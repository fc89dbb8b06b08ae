package cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.util.concurrent.Callable;

/** Reads one value from the system for CachedValueLoader: kind 0 the Android id, kind 1 the active network. */
public final class ContextValueTask implements Callable<Object> {
    public final Context context;
    public final int kind;

    public ContextValueTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (context == null) {
            return null;
        }
        if (kind == 1) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
