/*
 * Click listener for one tag key in a template picker. It records the key as the current selection
 * and asks TemplateSelectFragment to rebuild the tag row and the template grid inside the given
 * dialog.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler that stores the selected key and re-renders the tag row and template grid.
 */
public final class AudioListFragment implements View.OnClickListener {

    public final TemplateSelectFragment templateFragment;
    /**
     * Shared one-element array that holds the selected key; writing index 0 makes the new key
     * visible to every holder of this same array reference.
     */
    public final String[] holder;
    public final String key;
    public final LinearLayout tagRow;
    public final List tags;
    public final List templates;
    public final LinearLayout gridContainer;
    public final AlertDialog dialog;

    public AudioListFragment(TemplateSelectFragment templateFragment, String[] holder,
                             String key, LinearLayout tagRow, ArrayList tags,
                             List templates, LinearLayout gridContainer, AlertDialog dialog) {
        this.templateFragment = templateFragment;
        this.holder = holder;
        this.key = key;
        this.tagRow = tagRow;
        this.tags = tags;
        this.templates = templates;
        this.gridContainer = gridContainer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String key = this.key;
        LinearLayout tagRow = this.tagRow;
        List tags = this.tags;
        List templates = this.templates;
        LinearLayout gridContainer = this.gridContainer;
        AlertDialog dialog = this.dialog;
        TemplateSelectFragment templateFragment = this.templateFragment;
        String[] holder = this.holder;
        // Set before either rebuild, so both calls see the clicked key.
        holder[0] = key;
        templateFragment.populateTagRow(tagRow, tags, key, templates, gridContainer, dialog);
        // Reads holder[0] after the tag row rebuild rather than the local key, so the grid uses
        // whatever the array holds at that point.
        templateFragment.populateTemplateGrid(gridContainer, templates, holder[0], dialog);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
