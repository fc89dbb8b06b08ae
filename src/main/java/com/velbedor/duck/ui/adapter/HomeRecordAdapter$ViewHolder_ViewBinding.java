/*
 * Looks up the required mChoiceIv view in the source and casts it to ImageView. The holder type it
 * receives has no fields to fill.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;

import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class HomeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public HomeRecordAdapter$ViewHolder_ViewBinding(HomeRecordAdapter$ViewHolder target, View source) {
    // This throws IllegalStateException if mChoiceIv is missing or is not an ImageView.
    ImageView choiceIv = Utils.castView(Utils.findRequiredView(source, R.id.mChoiceIv, "field 'mChoiceIv'"), R.id.mChoiceIv, "field 'mChoiceIv'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
