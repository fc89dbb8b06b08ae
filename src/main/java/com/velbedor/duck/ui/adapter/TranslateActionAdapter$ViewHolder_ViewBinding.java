/*
 * Binds the icon and title widgets of one TranslateActionAdapter row into its ViewHolder, and
 * fails at once if the layout lacks either view or holds it as another widget type.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TranslateActionAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public TranslateActionAdapter$ViewHolder_ViewBinding(TranslateActionAdapter.ViewHolder target, View source) {
        target.icon = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.icon, "field 'icon'"), com.velbedor.duck.R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.title, "field 'title'"), com.velbedor.duck.R.id.title, "field 'title'", TextView.class);
    }

    /**
     * Nothing is released here; the holder keeps both view references.
     */
    @Override
    public void unbind() {
    }
}
