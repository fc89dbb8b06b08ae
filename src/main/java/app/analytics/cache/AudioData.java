package app.analytics.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * A setting of the analytics caches, picked by kind: the flags (6, 7, 18, 19, 20) are booleans,
 * all false by default except enable (7); the last install time (14) is a long; every other kind
 * is a string, null when nothing is stored. The context constructor makes the SDK code info entry.
 */
public final class AudioData extends AttemptKey {
    public final int kind;

    public AudioData(Future future, int kind) {
        super(future);
        this.kind = kind;
    }

    public AudioData(Future future, Context context) {
        super(future);
        this.kind = -1;
    }

    public final String key() {
        switch (kind) {
            case 0: return "device_id";
            case 1: return "random_id";
            case 3: return "super_properties";
            case 4: return "user_token";
            case 5: return "client_id";
            case 6: return "device_info_upload_success";
            case 7: return "enable";
            case 8: return "gaid";
            case 9: return "google_referrer";
            case 10: return "huawei_referrer";
            case 11: return "imei";
            case 12: return "identify";
            case 13: return "last_app_build_version";
            case 14: return "last_install";
            case 15: return "login_id";
            case 16: return "meta_referrer";
            case 17: return "oaid";
            case 18: return "opt_out";
            case 19: return "pause_post";
            case 20: return "profile_set_once_proceed";
            default: return "sdk_code_info";
        }
    }

    public final boolean isFlag() {
        return kind == 6 || kind == 7 || kind == 18 || kind == 19 || kind == 20;
    }

    @Override
    public final Object read(SharedPreferences prefs) {
        if (isFlag()) {
            return prefs.getBoolean(key(), kind == 7);
        }
        if (kind == 14) {
            return prefs.getLong(key(), 0L);
        }
        return prefs.getString(key(), null);
    }

    @Override
    public final void write(SharedPreferences.Editor editor, Object value) {
        if (isFlag()) {
            editor.putBoolean(key(), (Boolean) value);
        } else if (kind == 14) {
            editor.putLong(key(), (Long) value);
        } else {
            editor.putString(key(), (String) value);
        }
    }
}
