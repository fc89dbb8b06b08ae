/*
 * Fills a PermissionActivity's layout and mPermissionLv fields with views found by id under the
 * given root view.
 */
package com.velbedor.duck.ui.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PermissionActivity_ViewBinding implements Unbinder {
  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    // Each lookup throws, naming the field in its message, if the id is missing or the view has a
    // different type.
    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", LinearLayout.class);
    target.mPermissionLv = Utils.castView(Utils.findRequiredView(source, R.id.action_view, "field 'mPermissionLv'"), R.id.action_view, "field 'mPermissionLv'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
