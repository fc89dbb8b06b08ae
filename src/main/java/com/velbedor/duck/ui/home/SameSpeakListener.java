/*
 * Adapts speech-recognition callbacks and item clicks to a SameSpeakActivity: onInfo and onError
 * post their work to the activity's UI thread, so view updates run there whatever thread delivers
 * the callback, and an item click at index 1 opens the login screen.
 */
package com.velbedor.duck.ui.home;

import app.asr.AsrCallback;
import app.callback.ItemClickListener;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.bean.WebSocketInfo;

public final class SameSpeakListener implements AsrCallback, ItemClickListener {
    public final SameSpeakActivity activity;

    public SameSpeakListener(SameSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfo(final WebSocketInfo message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onRealtimeMessage(message);
            }
        });
    }

    @Override
    public final void onItemsClick(int index) {
        // Any index other than 1 is ignored.
        if (index == 1) {
            VipQuotaUtils.startLoginActivity(this.activity);
        }
    }

    @Override
    public final void onError() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onRecordFailed();
            }
        });
    }
}
