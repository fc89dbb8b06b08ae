/*
 * Deletes a text from the tapped group by index, then strips the same string by value from every
 * group in both activity lists. Removal by value drops only the first equal string in each group,
 * so the tapped group can lose a second equal copy if it also sits in either list.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import ui.rtt.adapter.DisplayItem;

import java.util.ArrayList;

/**
 * Removes a text from the given item and from every item of the activity's
 * lists, then refreshes the marks.
 */
public final class RttDeleteClickListener implements View.OnClickListener {

    public final RttActivity activity;
    public final DisplayItem group;
    public final int position;
    public final String text;

    public RttDeleteClickListener(RttActivity activity, DisplayItem group,
            int position, String text) {
        this.activity = activity;
        this.group = group;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Throws if position is no longer a valid index into this group's texts.
        group.texts.remove(position);
        String str = text;
        // A null or empty text skips both list sweeps, but the screen is still refreshed below.
        if (!TextUtils.isEmpty(str)) {
            ArrayList<DisplayItem> failedItems = activity.failedItems;
            if (failedItems != null) {
                for (DisplayItem display : failedItems) {
                    ArrayList<String> texts = display.texts;
                    if (texts != null) {
                        texts.remove(str);
                    }
                }
            }
            ArrayList<DisplayItem> entries = activity.entries;
            if (entries != null) {
                for (DisplayItem display2 : entries) {
                    ArrayList<String> texts2 = display2.texts;
                    if (texts2 != null) {
                        texts2.remove(str);
                    }
                }
            }
        }
        // Runs on every tap, whether or not any sweep happened.
        activity.setRecordingVisible(false);
        activity.refreshMarks();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
