package support;

import com.velbedor.duck.baseutils.MyApplication;

/**
 * Id of the user in the customer-service chat, kept in the app's preferences under "UnicornId".
 */
public final class UnicornIdHolder {
    public static String unicornId = "";

    public static void load() {
        unicornId = MyApplication.getInstance().getSharedPreferences("unicorn", 0).getString("UnicornId", "");
    }
}
