package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/** A tag of the rebuilt tag row: selects it and filters the template grid by it. */
public final class TagRowClickListener implements View.OnClickListener {
    public final TemplateSelectFragment fragment;
    public final LinearLayout tagsLayout;
    public final List<String> tags;
    public final String tag;
    public final List<PointInfo> history;
    public final LinearLayout gridLayout;
    public final AlertDialog dialog;

    public TagRowClickListener(TemplateSelectFragment fragment, LinearLayout tagsLayout, List<String> tags, String tag,
                               List<PointInfo> history, LinearLayout gridLayout, AlertDialog dialog) {
        this.fragment = fragment;
        this.tagsLayout = tagsLayout;
        this.tags = tags;
        this.tag = tag;
        this.history = history;
        this.gridLayout = gridLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.populateTagRow(tagsLayout, tags, tag, history, gridLayout, dialog);
        fragment.populateTemplateGrid(gridLayout, history, tag, dialog);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
