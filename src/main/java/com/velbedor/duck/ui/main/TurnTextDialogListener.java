/*
 * Handles a button press in a dialog on the text conversion screen: action 0 triggers a list
 * refresh and closes the activity, and every other action only records the press with
 * GravityEngineAutoTrackHelper.
 */
package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;
import app.audio.AppUtils;

public final class TurnTextDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final TurnTextActivity owner;

    public TurnTextDialogListener(TurnTextActivity target, int action) {
        this.action = action;
        this.owner = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                // The refresh call is made before finish, and the press is tracked in both
                // branches.
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance().bus, "refresh");
                owner.finish();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            default:
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
        }
    }
}
