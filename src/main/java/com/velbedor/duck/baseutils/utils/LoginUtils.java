package com.velbedor.duck.baseutils.utils;

import android.app.Activity;

/**
 * Opening the sign-in screens.
 */
public final class LoginUtils {
    private LoginUtils() {
    }

    public static void startLoginActivity(Activity activity) {
        VipQuotaUtils.startLoginActivity(activity);
    }

    public static void startLogin(Activity activity) {
        VipQuotaUtils.startLoginActivity(activity);
    }
}
