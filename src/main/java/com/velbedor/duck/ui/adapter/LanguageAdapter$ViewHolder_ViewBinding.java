/*
 * Fills the three view fields of a LanguageAdapter.ViewHolder from one inflated list row, finding
 * each view by id and casting it to the field's declared type.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target,
      View source) {
    // Each lookup is required, so a row layout without one of these ids throws an exception naming
    // the field instead of leaving it null.
    target.mRootRl = Utils.castView(Utils.findRequiredView(source, R.id.root_rl, "field 'mRootRl'"), R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_language, "field 'mLanguageTv'"), R.id.tv_language, "field 'mLanguageTv'", TextView.class);
    target.mTagTv = Utils.castView(Utils.findRequiredView(source, R.id.tag_tv, "field 'mTagTv'"), R.id.tag_tv, "field 'mTagTv'", GradientView.class);
  }

  @Override
  public void unbind() {
  }
}
