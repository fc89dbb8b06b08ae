package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/** A category tag of the template picker: selects it, restyles the tag row and filters the grid. */
public final class FilterTagClickListener implements View.OnClickListener {
    public final TemplateSelectFragment fragment;
    public final String[] selectedTag;
    public final String tag;
    public final LinearLayout tagsLayout;
    public final List<String> tags;
    public final List<PointInfo> history;
    public final LinearLayout gridLayout;
    public final AlertDialog dialog;

    public FilterTagClickListener(TemplateSelectFragment fragment, String[] selectedTag, String tag, LinearLayout tagsLayout,
                                  List<String> tags, List<PointInfo> history, LinearLayout gridLayout, AlertDialog dialog) {
        this.fragment = fragment;
        this.selectedTag = selectedTag;
        this.tag = tag;
        this.tagsLayout = tagsLayout;
        this.tags = tags;
        this.history = history;
        this.gridLayout = gridLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        selectedTag[0] = tag;
        fragment.populateTagRow(tagsLayout, tags, tag, history, gridLayout, dialog);
        fragment.populateTemplateGrid(gridLayout, history, tag, dialog);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
