/*
 * Looks up the required mTitleTv view in the source and casts it to TextView. The holder type it
 * receives has no fields to fill.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter$ViewHolder target, View source) {
    // This throws IllegalStateException if mTitleTv is missing or is not a TextView.
    TextView titleTv = Utils.castView(Utils.findRequiredView(source, R.id.mTitleTv, "field 'mTitleTv'"), R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
