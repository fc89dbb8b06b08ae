/*
 * Forwards a click on one of two dialog items to a callback, reporting index 0 or 1. It then
 * dismisses the dialog held in DefaultWorkRecordSeeder's static progressDialog field and records
 * the click for tracking.
 */
package com.velbedor.duck.ui.dialog;

import app.login.DefaultWorkRecordSeeder;

import android.view.View;
import app.callback.ItemClickListener;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class DialogItemClickListener implements View.OnClickListener {
    public final int position;
    public final ItemClickListener callback;

    public DialogItemClickListener(ItemClickListener itemsClickCallback, int i) {
        this.position = i;
        this.callback = itemsClickCallback;
    }

    @Override
    public final void onClick(View v) {
        int i = this.position;
        ItemClickListener itemsClickCallback = this.callback;
        // Any position other than 0 is reported as 1, so only the values 0 and 1 ever reach the
        // callback.
        switch (i) {
            case 0:
                if (itemsClickCallback != null) {
                    itemsClickCallback.onItemsClick(0);
                }
                // The shared dialog is dismissed even when the callback is null.
                DefaultWorkRecordSeeder.progressDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            default:
                if (itemsClickCallback != null) {
                    itemsClickCallback.onItemsClick(1);
                }
                DefaultWorkRecordSeeder.progressDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
        }
    }
}
