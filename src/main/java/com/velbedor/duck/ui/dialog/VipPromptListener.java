package com.velbedor.duck.ui.dialog;

import com.velbedor.duck.ui.main.usercenter.VipActivity;

/**
 * Bridges charge-dialog and record callbacks onto one adapter; holds the adapter, so it lives as
 * long as this listener does.
 */
public final class VipPromptListener implements ChargeDialogs.ChargeSubmitCallback, RecordBridge.OnCompleteListener {
    public final AudioListAdapter2 target;

    public VipPromptListener(AudioListAdapter2 audioListAdapter2) {
        this.target = audioListAdapter2;
    }

    @Override
    public final void markVipPromptSeen() {
        // Sets a static flag on VipActivity, so the effect is process-wide, not tied to this
        // adapter.
        VipActivity.overTime = true;
    }

    @Override
    public final void onComplete() {
        AudioListAdapter2 adapter = this.target;
        // Icon, unlocked flag and refresh change together; refresh runs last so it sees the
        // unlocked state.
        adapter.statusIcon.setImageResource(2131624137);
        adapter.unlocked = true;
        adapter.refresh();
    }
}
