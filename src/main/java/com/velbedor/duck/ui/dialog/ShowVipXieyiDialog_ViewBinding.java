/*
 * Routes taps on ShowVipXieyiDialog's cancel, description and confirm views to its single
 * onViewClicked method, which tells them apart by view id.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import butterknife.Unbinder;
import com.velbedor.duck.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShowVipXieyiDialog_ViewBinding implements Unbinder {
  public View cancelView;
  public View vipDescView;
  public View confirmView;

  @UiThread
  public ShowVipXieyiDialog_ViewBinding(ShowVipXieyiDialog target, View source) {
    // Each lookup throws if its id is missing from the layout, so the dialog layout must contain
    // all three views.
    cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    // Debouncing ignores a tap that comes too quickly after one already handled, so a fast double
    // tap on confirm does not run the callback twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through unchanged, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    vipDescView = Utils.findRequiredView(source, R.id.vip_desc_tv, "method 'onViewClicked'");
    vipDescView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
