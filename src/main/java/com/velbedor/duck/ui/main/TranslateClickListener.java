/*
 * Routes clicks on TranslateActivity's views, choosing the behavior by the caseId fixed at
 * construction. Cases 0 to 4 hand the view to activity.onClick, and any other value runs the
 * record button logic. That logic stops a running recording, or checks the click guard, login,
 * RECORD_AUDIO permission and chosen languages before starting one. A start calls startRecording
 * at once when the ASR client is connected; otherwise it sets pendingStart and initializes the
 * speech engine. Each case reports the click to GravityEngineAutoTrackHelper after its own work.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;
import android.view.View;

import app.session.SessionManager;
import dialog.DialogHelper;
import guard.ClickGuard;
import files.PermissionHelper;
import app.asr.AsrClient;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.model.LanguageListResult;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import java.util.ArrayList;

public final class TranslateClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: values 0 to 4 delegate to the activity, and any other value
     * takes the record logic.
     */
    public final int caseId;
    public final TranslateActivity activity;

    public TranslateClickListener(TranslateActivity activity, int caseId) {
        
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        int caseId = this.caseId;
        TranslateActivity activity = this.activity;

        switch (caseId) {

            case 0: {
                int[] colors = TranslateActivity.gradientColors;
                // Cases 0 to 4 delegate in the same way, so the activity receives the view and has
                // to tell the sources apart itself.
                activity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                int[] colors = TranslateActivity.gradientColors;
                activity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                int[] colors = TranslateActivity.gradientColors;
                activity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                int[] colors = TranslateActivity.gradientColors;
                activity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                int[] colors = TranslateActivity.gradientColors;
                activity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            default: {
                int[] colors = TranslateActivity.gradientColors;
                // Stops a running recording, or starts one after the login, permission and language checks
                if (!ClickGuard.getInstance().isBlocked(activity)) {
                    // A tap while recording stops it with stopRecording(true), so stopping needs
                    // no login, permission or language check.
                    if (activity.isRecording) {
                        if (activity.isRecording) {
                            activity.stopRecording(true);
                        }
                    } else if (activity.isRecording) {
                        if (activity.isRecording) {
                            activity.stopRecording(true);
                        }
                    } else if (!ClickGuard.getInstance().isBlocked(activity)) {
                        // If the user is not logged in, a confirm dialog with
                        // TranslateConfirmListener case 2 is shown and nothing starts on this
                        // click.
                        if (!SessionManager.getCurrentUser().isValid()) {
                            DialogHelper.showConfirmDialog(activity,
                                    "\u60a8\u5c1a\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55!", "\u53d6\u6d88",
                                    "\u767b\u5f55",
                                    new TranslateConfirmListener(activity, 2));
                        } else if (!PermissionHelper.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                            // Without the microphone permission, the permission flow gets a
                            // one-message reasons list and the single RECORD_AUDIO permission, and
                            // recording does not start on this click.
                            ArrayList reasons = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("\u5f55\u97f3\u6743\u9650\u7528\u4e8e\u8bb0\u5f55\u58f0\u97f3,\u751f\u6210\u60a8\u7684\u4f5c\u54c1!");
                            ArrayList<String> permissions = new ArrayList<>();
                            permissions.add("android.permission.RECORD_AUDIO");
                            VipQuotaUtils.startPermissionFlow(activity, reasons, permissions);
                        } else {
                            LanguageListResult.SourceLanguage language = activity.selectedSource;
                            // Both languages must be loaded; if either is still null, the else
                            // branch shows an error toast instead.
                            if (language != null && activity.selectedTarget != null) {
                                // Equal codes are rejected, for example a source code "en" against
                                // a target code "en". TextUtils.equals also treats two null codes
                                // as equal, so that case is rejected too.
                                if (TextUtils.equals(language.getSourceCode(), activity.selectedTarget.getCode())) {
                                    activity.showErrorToast("\u8bf7\u91cd\u65b0\u9009\u62e9\u9700\u8981\u7ffb\u8bd1\u7684\u8bed\u8a00\uff01");
                                } else {
                                    // The guard and login are checked again here, and canStart
                                    // becomes true only when both pass. This second login failure
                                    // uses TranslateConfirmListener case 0.
                                    boolean blocked = ClickGuard.getInstance().isBlocked(activity);
                                    boolean canStart = false;
                                    if (!blocked) {
                                        if (!SessionManager.getCurrentUser().isValid()) {
                                            DialogHelper.showConfirmDialog(activity,
                                                    "\u60a8\u5c1a\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55!",
                                                    "\u53d6\u6d88", "\u767b\u5f55",
                                                    new TranslateConfirmListener(activity, 0));
                                        } else {
                                            SessionManager.getCurrentUser();
                                            canStart = true;
                                        }
                                    }
                                    if (canStart) {
                                        // pendingStart is set before initSpeechEngine runs,
                                        // recording that a start was requested while the ASR
                                        // client was not yet connected.
                                        if (!AsrClient.getInstance().isConnected()) {
                                            activity.pendingStart = true;
                                            activity.initSpeechEngine();
                                        } else {
                                            activity.startRecording();
                                        }
                                    }
                                }
                            } else {
                                activity.showErrorToast("\u8bed\u8a00\u5217\u8868\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            }
                        }
                    }
                }
                // Tracking runs after every outcome of the default branch, including blocked
                // clicks and refused starts.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
