/*
 * Handles toggles of a speaker switch on RttActivity by saving and applying the new state, then
 * reconciling the switch with the activity's deviceChecked flag before tracking the click.
 */
package com.velbedor.duck.ui.main;

import android.widget.CompoundButton;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.session.SessionManager;
import app.file.PermissionChecker;

public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final RttActivity activity;

    public CheckedChangeListener(RttActivity rttActivity) {
        this.activity = rttActivity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton compoundButton, boolean z) {
        RttActivity rttActivity = this.activity;
        // Non-VIP sessions and toggles made while a dialog is open skip the save, so the stored
        // "rtt_show_speaker_enabled" preference stays unchanged.
        if (SessionManager.isVip()) {
            if (!rttActivity.hasActiveDialog()) {
                PermissionChecker.saveFlag(
                        rttActivity, "rtt_show_speaker_enabled", z);
                rttActivity.setSpeakerEnabled2(z);
            }
        }
        // When the button's state and deviceChecked differ, syncSpeakerSwitch reconciles them; the
        // click is tracked on both branches.
        if (compoundButton.isChecked() != rttActivity.deviceChecked) {
            rttActivity.syncSpeakerSwitch(compoundButton);
            GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton);
            return;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
