package account;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ai.model.MediaSelectedEvent;
import bus.MessageBus;

import com.velbedor.duck.baseutils.MyApplication;

/** Hands a payment result that was kept for later to the screens waiting on it. */
public final class PaySuccessDispatcher {
    public static final String KEY_TURNTABLE_RESULT = "turntable_result";

    private PaySuccessDispatcher() {
    }

    /**
     * When a turntable (prize) payment result is stored, the screens are told as after a paid
     * order, and the result is dropped so it is told once.
     */
    public static void checkTurntableResult() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (!prefs.getBoolean(KEY_TURNTABLE_RESULT, false)) return;
        prefs.edit().remove(KEY_TURNTABLE_RESULT).apply();
        MessageBus.getDefault().post(new MediaSelectedEvent("pay_success"), "refresh");
    }
}
