/*
 * Forwards a click to its AgreementDialog's handleClick and then reports the click to the tracking
 * helper. Every index takes the same steps.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class DialogClickListener3 implements View.OnClickListener {

    /**
     * Selects a switch branch, but all three branches run identical code.
     */
    public final int index;

    public final AgreementDialog owner;

    public DialogClickListener3(AgreementDialog agreementDialog, int i) {
        this.index = i;
        owner = agreementDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                owner.handleClick(view);
                // The click is tracked only after the dialog has handled it.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                owner.handleClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                owner.handleClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
