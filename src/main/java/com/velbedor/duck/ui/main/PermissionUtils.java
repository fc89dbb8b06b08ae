package com.velbedor.duck.ui.main;

import android.content.Context;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

/** The device id the OCR token request carries, and the mode the recognised text is saved in. */
public final class PermissionUtils {
    /** The result text is appended to its file. */
    public static final int writeFlag = Context.MODE_APPEND;

    public static String getDeviceId(Context context) {
        return VipQuotaUtils.getDeviceId((MyApplication) context.getApplicationContext());
    }
}
