/*
 * Bundles the item-click, charge-dialog, data and ASR callbacks of TranslateActivity in one class.
 * mode matters only in onData, where 3 selects a source language and any other value a target.
 * Both charge-dialog results clear isLvipLoad, and a submit also opens VipActivity. ASR errors and
 * info are handed to runnables that runOnUiThread executes.
 */
package com.velbedor.duck.ui.main;

import app.asr.AsrCallback;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.bean.WebSocketInfo;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

public final class TranslateListener
        implements app.callback.ItemClickListener,
                   ChargeActionCallback,
                   app.callback.DataCallback,
                   AsrCallback {

    // Selects which callback variant this instance serves.
    public final int mode;

    public final TranslateActivity activity;

    public TranslateListener(TranslateActivity translateactivity, int i) {
        mode = i;
        activity = translateactivity;
    }

    @Override
    public void onItemsClick(int i) {
        // Both branches behave the same: index 1 opens the lack-of-coins dialog and other indexes
        // do nothing.
        switch (mode) {
            case 0:
                if (i == 1)
                    activity.showLackCoinsDialog(true);
                break;

            default:
                if (i == 1)
                    activity.showLackCoinsDialog(true);
                break;
        }
    }

    @Override
    public void onSubmit() {
        activity.isLvipLoad = false;
        VipActivity.start(activity);
    }

    @Override
    public void onCancel() {
        activity.isLvipLoad = false;
    }

    @Override
    public void onError() {
        // Runs on the UI thread through runOnUiThread, using ActionRunnable with mode 6.
        activity.runOnUiThread(new ActionRunnable(6, TranslateListener.this));
    }

    @Override
    public void onData(String s, String s1) {
        switch (mode) {
            case 3:
                // s1 carries the chosen index as decimal text, so a non-numeric value throws
                // NumberFormatException; s is not used.
                int j = Integer.parseInt(s1);
                activity.selectSource(j, true);
                activity.updateLanguageLabels();
                break;

            default:
                int i = Integer.parseInt(s1);
                activity.selectTarget(i);
                activity.updateLanguageLabels();
                break;
        }
    }

    @Override
    public void onInfo(WebSocketInfo websocketinfo) {
        // Passes the ASR info to ActivityTaskRunnable with mode 4, run through runOnUiThread.
        activity.runOnUiThread(new ActivityTaskRunnable(TranslateListener.this, websocketinfo, 4));
    }
}
