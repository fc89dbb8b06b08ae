package com.velbedor.duck.ui.dialog;

import android.os.Handler;
import android.os.Looper;

import org.apache.poi.hssf.usermodel.AppHelpers;

/** Holder of the main-thread posting contract used by the dialogs. */
public final class UiHolder {

    /**
     * A dialog that posts work to the main thread with itself as the token, so its pending work can
     * be removed as a group.
     */
    public interface ConfirmCallback extends AppHelpers.Poster {
        Handler HANDLER = new Handler(Looper.getMainLooper());

        boolean postDelayed(Runnable runnable, long delayMillis);
    }
}
