/*
 * Wires the seven widgets of one translation row into a TranslateContentAdapter.ViewHolder: four
 * text views for the language captions and the texts, one selection-mark image and two copy-button
 * images.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TranslateContentAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public TranslateContentAdapter$ViewHolder_ViewBinding(TranslateContentAdapter.ViewHolder holder, View view) {
        // Each lookup goes through findRequiredView and then castView. A row layout that lacks one
        // of these ids, or holds another widget type there, fails at bind time with the quoted
        // field name in the message instead of leaving a null field.
        holder.mFromLanguage = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_3, "field \'mFromLanguage\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_3, "field \'mFromLanguage\'", TextView.class);
        holder.mFromText = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_4, "field \'mFromText\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_4, "field \'mFromText\'", TextView.class);
        holder.mToLanguage = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_5, "field \'mToLanguage\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_5, "field \'mToLanguage\'", TextView.class);
        holder.mToText = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_6, "field \'mToText\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_6, "field \'mToText\'", TextView.class);
        holder.mSelectImg = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.divider_4, "field \'mSelectImg\'"), com.velbedor.duck.R.id.divider_4, "field \'mSelectImg\'", ImageView.class);
        // mCopyImg and mCopyImgRight are bound separately because the adapter shows only one of
        // them per row, chosen by position.
        holder.mCopyImg = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id, "field \'mCopyImg\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id, "field \'mCopyImg\'", ImageView.class);
        holder.mCopyImgRight = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_2, "field \'mCopyImgRight\'"), com.velbedor.duck.R.id.translate_content_adapter_view_holder_view_binding_id_2, "field \'mCopyImgRight\'", ImageView.class);
    }

    /**
     * Leaves the holder's fields in place; nothing is cleared.
     */
    @Override
    public void unbind() {
    }
}
