/*
 * Fills the two TextView fields of a HistoryAdapter.ViewHolder from an item_history row when
 * ButterKnife.bind runs in the holder's constructor.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    // Both lookups throw IllegalStateException if the id is missing or the view is not a TextView,
    // so binding cannot finish with a field left unset.
    target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.mTimeTv, "field 'mTimeTv'"), R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.castView(Utils.findRequiredView(source, R.id.mContentTv, "field 'mContentTv'"), R.id.mContentTv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
