/*
 * Fills TranslateLangDialog's three view fields from the view passed to ButterKnife.bind. Each id
 * is looked up as a required view and cast to its field's type, so a missing id or a wrong widget
 * type throws during binding.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class TranslateLangDialog_ViewBinding implements Unbinder {
  @UiThread
  public TranslateLangDialog_ViewBinding(TranslateLangDialog target, View source) {
    target.mDialogTitle = Utils.castView(Utils.findRequiredView(source, R.id.mDialogTitle, "field 'mDialogTitle'"), R.id.mDialogTitle, "field 'mDialogTitle'", TextView.class);
    target.mLangList = Utils.castView(Utils.findRequiredView(source, R.id.mLangList, "field 'mLangList'"), R.id.mLangList, "field 'mLangList'", ListView.class);
    target.mCloseBtn = Utils.castView(Utils.findRequiredView(source, R.id.mCloseBtn, "field 'mCloseBtn'"), R.id.mCloseBtn, "field 'mCloseBtn'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the dialog's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
