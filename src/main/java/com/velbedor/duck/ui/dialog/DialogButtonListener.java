/*
 * Click handler for ConfirmDialog buttons: index 0 runs the host's cancelListener, and any other
 * index runs buttonListener. Either way the dialog is dismissed and the click is reported to the
 * tracking helper.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class DialogButtonListener implements View.OnClickListener {
    public final int index;
    public final ConfirmDialog host;


    public DialogButtonListener(ConfirmDialog dialogHost, int index) {
        this.index = index;
        this.host = dialogHost;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                if (host.cancelListener != null) {
                    host.cancelListener.onClick(view);
                }
                host.dismiss();
                break;
            default:
                if (host.buttonListener != null) {
                    host.buttonListener.onClick(view);
                }
                host.dismiss();
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
