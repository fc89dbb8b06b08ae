package com.velbedor.duck.baseutils.utils;

/**
 * VipQuotaUtils under the name the permission and login callers use.
 */
public abstract class PermissionRequester extends VipQuotaUtils {
    /** Whether the speech SDK writes its debug log. */
    public static boolean debugMode = false;

    /** Customer service: the saved service id is brought in line with the current one. */
    public static void checkUnicornId() {
        syncUnicornId();
    }
}
