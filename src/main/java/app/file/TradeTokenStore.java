package app.file;

import android.content.Context;

/** Keeps the last statistics token per name ("trade_token" preferences). */
public final class TradeTokenStore {

    public static void saveTradeToken(Context context, String token, String name) {
        context.getSharedPreferences("trade_token", Context.MODE_PRIVATE).edit().putString(name, token).apply();
    }
}
