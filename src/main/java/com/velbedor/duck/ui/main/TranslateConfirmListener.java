package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Confirm button of the translate screen's login prompt: opens the login. The action tells the
 * prompts apart (0 before a start, 2 on the record button).
 */
public final class TranslateConfirmListener implements DialogInterface.OnClickListener {
    public final TranslateActivity activity;
    public final int action;

    public TranslateConfirmListener(TranslateActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VipQuotaUtils.startLoginActivity(activity);
        GravityEngineAutoTrackHelper.trackDialog(dialog, which);
    }
}
