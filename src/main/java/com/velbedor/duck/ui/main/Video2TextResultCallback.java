/*
 * Serves two callers of Video2TextActivity. For audio extraction, both outcomes close the progress
 * dialog and a failure also shows a toast. For the charge dialog, submit opens login and cancel
 * does nothing.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;

/**
 * Callback for audio extraction results and the charge dialog's actions
 */
public final class Video2TextResultCallback
        implements uploadaudio.listeners.ResultListener,
                    ChargeActionCallback {
    public final Video2TextActivity activity;

    public Video2TextResultCallback(Video2TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String audioUrl) {
        activity.dismissDialog();
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.dismissDialog();
        // A null or empty error text falls back to a fixed retry message, so the toast is never
        // blank.
        activity.showErrorToast(TextUtils.isEmpty(errorMsg) ? "音频提取失败，请重试" : errorMsg);
    }

    @Override
    public void onSubmit() {
        VipQuotaUtils.startLoginActivity(activity);
    }

    @Override
    public void onCancel() {
    }
}
