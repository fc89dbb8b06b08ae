/*
 * Fills the two public view fields of a LanguageAdapter2.ViewHolder from an inflated row: the
 * constructor finds each view by id and casts it to its widget type. unbind does nothing because
 * no target is kept.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class LanguageAdapter2$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LanguageAdapter2$ViewHolder_ViewBinding(LanguageAdapter2.ViewHolder target, View source) {
    // findRequiredView fails when the id is absent from the row layout, and the string names the
    // field in that error.
    target.mFlagImg = Utils.castView(Utils.findRequiredView(source, R.id.flag_img, "field 'mFlagImg'"), R.id.flag_img, "field 'mFlagImg'", ImageView.class);
    target.mLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.language_tv, "field 'mLanguageTv'"), R.id.language_tv, "field 'mLanguageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to clear.
  }
}
