package com.velbedor.duck.ui.dialog;

import app.callback.OnCompleteListener;

import cn.iwgang.countdownview.CountdownView;

import com.velbedor.duck.ui.main.usercenter.VipActivity;

/**
 * Bridges the coupon countdown end and the agreement dialog's completion onto one VipCouponDialog;
 * holds the dialog, so it lives as long as this listener does.
 */
public final class VipPromptListener implements CountdownView.OnCountdownEndListener, OnCompleteListener {
    public final VipCouponDialog target;

    public VipPromptListener(VipCouponDialog vipCouponDialog) {
        this.target = vipCouponDialog;
    }

    @Override
    public final void onEnd(CountdownView countdownView) {
        // Sets a static flag on VipActivity, so the effect is process-wide, not tied to this
        // adapter.
        VipActivity.overTime = true;
    }

    @Override
    public final void onComplete() {
        VipCouponDialog dialog = this.target;
        // Icon, checked flag and purchase change together; purchase runs last so it sees the
        // checked state.
        dialog.ivCheck.setImageResource(com.velbedor.duck.R.mipmap.icon_coupon_choice);
        dialog.checked = true;
        dialog.purchase();
    }
}
