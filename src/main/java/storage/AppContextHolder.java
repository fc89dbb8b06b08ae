package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The payment client's id (tid) and its key, as the server last sent them; kept in preferences. */
public final class AppContextHolder {
    private static AppContextHolder instance;
    private final SharedPreferences preferences;

    private AppContextHolder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("alipay_tid_storage", Context.MODE_PRIVATE);
    }

    public static synchronized AppContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppContextHolder(context);
        }
        return instance;
    }

    public void update(String tid, String key) {
        preferences.edit().putString("tid", tid).putString("client_key", key).apply();
    }
}
