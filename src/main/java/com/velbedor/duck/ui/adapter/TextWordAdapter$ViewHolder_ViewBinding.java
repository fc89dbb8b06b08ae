/*
 * Fills a TextWordAdapter.ViewHolder's image field and two text fields from one inflated row, so
 * the holder can be reused without further lookups.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TextWordAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public TextWordAdapter$ViewHolder_ViewBinding(TextWordAdapter.ViewHolder holder, View view) {
        // Each field is found by id under the given row view and cast to its declared widget type.
        // The quoted string names the field in the error raised when the view is missing or is
        // another widget type.
        holder.mChoiceIv = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.text_word_adapter_view_holder_view_binding_id, "field \'mChoiceIv\'"), com.velbedor.duck.R.id.text_word_adapter_view_holder_view_binding_id, "field \'mChoiceIv\'", ImageView.class);
        holder.mNameTv = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.view_pager, "field \'mNameTv\'"), com.velbedor.duck.R.id.view_pager, "field \'mNameTv\'", TextView.class);
        holder.mSizeTv = Utils.castView(Utils.findRequiredView(view, com.velbedor.duck.R.id.row_layout, "field \'mSizeTv\'"), com.velbedor.duck.R.id.row_layout, "field \'mSizeTv\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
