package app.ai.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the signed-in identity and channel for conversion reporting, reports a registration once,
 * records the days the app is used (first day, last day, the retention days since the first), and
 * keeps each started order ("payment_retain" preferences, by trade number) until its payment is
 * reported.
 */
public final class PaymentRetainManager {
    public static final String PREFS = "payment_retain";
    private static PaymentRetainManager instance;

    public static String userId = "";
    public static String sessionId = "";
    public static String channel = "";

    public static synchronized PaymentRetainManager getInstance() {
        if (instance == null) {
            instance = new PaymentRetainManager();
        }
        return instance;
    }

    public static synchronized void syncBellIdentity(String user, String session) {
        userId = user == null ? "" : user;
        sessionId = session == null ? "" : session;
    }

    public static synchronized void logout() {
        userId = "";
        sessionId = "";
    }

    public void initSdk(Context context, String user, String appChannel) {
        if (!TextUtils.isEmpty(user)) {
            userId = user;
        }
        channel = appChannel == null ? "" : appChannel;
    }

    /** Records today as a day of use; the first such day is kept as first_active. */
    public void reportActive(Context context) {
        long today = System.currentTimeMillis() / 86400000L;
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putLong("last_active", today);
        if (!prefs.contains("first_active")) {
            editor.putLong("first_active", today);
        }
        editor.apply();
    }

    /** Marks the number of days since the first day of use (retain_day_N) once per such day. */
    public void reportRetain(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("first_active")) {
            return;
        }
        long days = System.currentTimeMillis() / 86400000L - prefs.getLong("first_active", 0L);
        if (days > 0) {
            prefs.edit().putBoolean("retain_day_" + days, true).apply();
        }
    }

    public void reportRegister(Context context, String user) {
        try {
            new RegisterTask(this, user, context).register();
        } catch (JSONException | RuntimeException e) {
            Log.w("PaymentRetainManager", "register report failed", e);
        }
    }

    /** Remembers a started order until its payment is reported. */
    public void recordOrder(Context context, String amount, String tradeNo, String subject) {
        if (context == null || TextUtils.isEmpty(tradeNo)) {
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put("amount", amount);
            order.put("subject", subject);
            order.put("userId", userId);
            order.put("time", System.currentTimeMillis());
            prefs(context).edit().putString(tradeNo, order.toString()).apply();
        } catch (JSONException ignored) {
            // Only plain values are put, so this does not happen.
        }
    }

    /** The order is paid: it is no longer pending. */
    public void reportPayment(Context context, String amount, String tradeNo, String subject, String channel) {
        if (context == null || TextUtils.isEmpty(tradeNo)) {
            return;
        }
        prefs(context).edit().remove(tradeNo).apply();
        Log.i("PaymentRetainManager", "paid " + channel + " " + amount + " " + subject);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
