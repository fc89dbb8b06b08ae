/*
 * Fills a PermissionAdapter.ViewHolder's two TextView fields from one inflated row view, so
 * getView can set their text without further lookups.
 */
package com.velbedor.duck.ui.permission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder target, View source) {
    // Both ids must exist under the row view as TextViews, or the lookup throws and the row cannot
    // be built.
    target.mPermissionTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.permission_tv, "field 'mPermissionTv'"), com.velbedor.duck.R.id.permission_tv, "field 'mPermissionTv'", TextView.class);
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.tip_tv, "field 'mTipTv'"), com.velbedor.duck.R.id.tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
