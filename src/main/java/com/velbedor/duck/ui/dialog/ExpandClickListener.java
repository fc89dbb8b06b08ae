/*
 * Click listener that captures a note dialog, a layout, an index, a tag entry, a label and a
 * scroll view when it is built. On every click it passes all six unchanged to the dialog's
 * addNoteRow and then reports the click to the auto-track helper. Because the fields are final,
 * each tap repeats the same row request.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ExpandClickListener implements View.OnClickListener {
    public final TagNoteDialog owner;
    public final LinearLayout layout;
    public final int optional;
    public final TagEntry item;
    public final TextView label;
    public final NestedScrollView scrollView;

    public ExpandClickListener(TagNoteDialog owner, LinearLayout layout, int i, TagEntry item, TextView label, NestedScrollView scrollView) {
        this.owner = owner;
        this.layout = layout;
        this.optional = i;
        this.item = item;
        this.label = label;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        // The row is added before tracking, so if addNoteRow throws, the click is never reported.
        owner.addNoteRow(layout, optional, item, label, scrollView);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
