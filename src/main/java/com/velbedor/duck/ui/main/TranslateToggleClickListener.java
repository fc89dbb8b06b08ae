/*
 * Handles clicks on the two language pickers: while recording it only shows a toast, otherwise it
 * opens the settings dialog with true for mode 0 and false for any other mode. Each path reports
 * the click to GravityEngineAutoTrackHelper with an empty label.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TranslateToggleClickListener implements View.OnClickListener {
    public final TranslateActivity activity;
    public final int mode;

    public TranslateToggleClickListener(TranslateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int m = mode;
        TranslateActivity act = activity;

        switch (m) {
            case 0:
                // The settings dialog is blocked entirely while recording is active.
                if (act.isRecording) {
                    act.showToast("请先停止语言翻译");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                } else {
                    act.showSettingDialog(true);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
                return;

            // Every mode other than 0 lands here, so only 0 selects the true variant.
            default:
                if (act.isRecording) {
                    act.showToast("请先停止语言翻译");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                } else {
                    act.showSettingDialog(false);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
                return;
        }
    }
}
