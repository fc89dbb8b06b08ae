/*
 * Click handler for SmartSummaryActivity whose action is picked by the type given at construction.
 * Type 0 finishes the activity, 1 opens AudioSelectActivity once storage permission checks out,
 * and 2 starts RttActivity. Types 3 and 4 set filterMode to 0 and 1, and any other value sets it
 * to 2. Every path reports the click to the tracking helper.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.main.RttActivity;

public final class SmartSummaryClickListener implements View.OnClickListener {
    public final int type;
    public final SmartSummaryActivity activity;

    public SmartSummaryClickListener(SmartSummaryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SmartSummaryActivity value = this.activity;
        if (type != 0) {
            if (type == 1) {
                int filterAll = SmartSummaryActivity.FILTER_ALL;
                // The picker opens only if checkStoragePermission returns true; otherwise the
                // click is just tracked.
                if (app.audio.AudioData.checkStoragePermission(value)) {
                    AudioSelectActivity.launchWithAction(value, 1, 2101);
                }
            } else if (type == 2) {
                int filterAll = SmartSummaryActivity.FILTER_ALL;
                value.startActivity(new Intent(value, RttActivity.class));
            } else if (type == 3) {
                int filterAll = SmartSummaryActivity.FILTER_ALL;
                // Tabs and filter are redrawn only when the mode actually changes, and updateTabs
                // runs before applyFilter; a repeated tap on the current tab does nothing but
                // track the click.
                if (value.filterMode != 0) {
                    value.filterMode = 0;
                    value.updateTabs();
                    value.applyFilter();
                }
            } else if (type != 4) {
                int filterAll = SmartSummaryActivity.FILTER_ALL;
                if (value.filterMode != 2) {
                    value.filterMode = 2;
                    value.updateTabs();
                    value.applyFilter();
                }
            } else {
                int filterAll = SmartSummaryActivity.FILTER_ALL;
                if (value.filterMode != 1) {
                    value.filterMode = 1;
                    value.updateTabs();
                    value.applyFilter();
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int filterAll = SmartSummaryActivity.FILTER_ALL;
        value.finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
