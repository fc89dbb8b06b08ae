package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

/**
 * Failure path of a vocal split started from the result page: the quota is refunded, the reason
 * shown and the page closed, once; a page already closed or already showing an error is left as
 * it is.
 */
public final class FailureListener {
    public final SplitResultActivity activity;

    public FailureListener(SplitResultActivity activity) {
        this.activity = activity;
    }

    public void onFailure(String message) {
        activity.runOnUiThread(() -> {
            if (activity.destroyed || activity.errorShown) {
                return;
            }
            activity.errorShown = true;
            VipQuotaUtils.refundQuota(1, "vip_quota_vocal_split");
            activity.showErrorToast(TextUtils.isEmpty(message) ? "分离失败，请重试" : message);
            activity.finish();
        });
    }
}
