/*
 * Binds a BillsActivity's bill list and its empty-state layout, then makes the back button close
 * the activity. Because the back button calls finish directly, the target needs no click-handler
 * method.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbedor.duck.R;

public class BillsActivity_ViewBinding implements Unbinder {
  public View backView;

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity target, View source) {
    target.mBillLv = Utils.castView(Utils.findRequiredView(source, R.id.bill_lv, "field 'mBillLv'"), R.id.bill_lv, "field 'mBillLv'", ListView.class);
    // empty_ll must be a LinearLayout, or castView throws.
    target.mEmptyLl = Utils.castView(Utils.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'"), R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        // finish is called directly instead of going through onViewClicked, so the target's click
        // handler never sees this tap.
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
