package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.my.mylib.bizinterface.model.TextSamples;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * The template screen's two lists: kind 0 is the type list (a tap selects the type and loads its
 * samples), any other kind the sample list (a tap hands the sample's text back as
 * "template_text" and closes the screen).
 */
public final class TextTemplateClickListener implements AdapterView.OnItemClickListener {
    public final TextTemplateActivity activity;
    public final int kind;

    public TextTemplateClickListener(TextTemplateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            if (position != activity.selectedTypeIndex) {
                activity.selectedTypeIndex = position;
                activity.typeAdapter.notifyDataSetChanged();
                activity.loadSamples();
            }
        } else if (position >= 0 && position < activity.samples.size()) {
            TextSamples.ItemsBean sample = (TextSamples.ItemsBean) activity.samples.get(position);
            Intent data = new Intent();
            data.putExtra("template_text", sample.getText());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }
}
