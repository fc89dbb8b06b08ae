package com.velbedor.duck.ui.dialog;

import cn.iwgang.countdownview.CountdownView;

/** Hides the coupon of the VIP pay dialog when its countdown runs out; the coupon is used up. */
public final class FilePreviewClickListener implements CountdownView.OnCountdownEndListener {
    public final VipPayDialog dialog;

    public FilePreviewClickListener(VipPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEnd(CountdownView countdownView) {
        dialog.hideCoupon(true);
    }
}
