/*
 * Binds the language row's view holder by finding the lang_name view inside an inflated row and
 * storing it in the holder's langName field as a TextView.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class TranslateLangAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TranslateLangAdapter$ViewHolder_ViewBinding(TranslateLangAdapter.ViewHolder target, View source) {
    // This fails with an exception when the row has no lang_name view or that view is not a
    // TextView, so the row layout must contain one.
    target.langName = Utils.castView(Utils.findRequiredView(source, R.id.lang_name, "field 'langName'"), R.id.lang_name, "field 'langName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
