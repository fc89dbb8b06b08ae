/*
 * Routes errors from a vocal separation request back to its SplitResultActivity. Plain failures
 * and API errors without any of the four listed codes go to the activity's shared handler. Errors
 * with one of those codes are logged and shown as a toast or an error dialog, only once per
 * activity, and only while the activity is not destroyed.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.ErrorHandleResult;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import app.login.ErrorDialogHelper;
import logging.Logger;
import app.task.MessageToaster;

public final class SeparationCallback {
    public final SplitResultActivity activity;

    public final void onApiError(String msg, String code) {
        SplitResultActivity act = this.activity;
        if (act.destroyed || act.errorShown) {
            return;
        }
        boolean usageLimit = !TextUtils.isEmpty(code)
                && (code.contains("200306") || code.contains("200305")
                || code.contains("200302") || code.contains("200303"));
        if (!usageLimit) {
            SplitResultActivity.handleSplitError(act, msg);
            return;
        }
        // This is set before anything is shown, so a later error returns early at the top.
        act.errorShown = true;
        Logger.log(2, "ApiCodeHandler",
                android.support.v4.media.StringHelpers.concat("code:", code, ", msg:", msg));
        if (TextUtils.isEmpty(code)) {
            act.showErrorToast(msg);
            act.finish();
        } else if (code.contains("TW-") || code.contains("200406")) {
            MessageToaster.show(msg);
        } else {
            ErrorHandleResult result = ErrorDialogHelper.showErrorTip(act, code, msg,
                    "今日次数已用尽", true);
            // A null or NOT_HANDLED result leaves the quota alone; any other result refunds one
            // unit of the vocal split quota, and TOAST_ONLY also closes the screen.
            if (result != null && result != ErrorHandleResult.NOT_HANDLED) {
                VipQuotaUtils.refundQuota(1, "vip_quota_vocal_split");
                if (result == ErrorHandleResult.TOAST_ONLY) {
                    act.finish();
                }
            }
        }
    }

    public final void onFailure(String msg) {
        SplitResultActivity.handleSplitError(this.activity, msg);
    }

    public SeparationCallback(SplitResultActivity splitResultActivity) {
        this.activity = splitResultActivity;
    }
}
