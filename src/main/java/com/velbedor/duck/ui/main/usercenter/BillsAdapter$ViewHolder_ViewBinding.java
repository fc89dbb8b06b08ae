/*
 * Fills a BillsAdapter.ViewHolder's three text fields from one inflated bill row. The adapter runs
 * it once for each new row, then reuses the holder through the row's tag.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.velbedor.duck.R;

public class BillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public BillsAdapter$ViewHolder_ViewBinding(BillsAdapter.ViewHolder target, View source) {
    // A row layout that lacks bill_tv, time_tv or num_tv throws here, before the adapter can set
    // any text.
    target.mBillTv = Utils.castView(Utils.findRequiredView(source, R.id.bill_tv, "field 'mBillTv'"), R.id.bill_tv, "field 'mBillTv'", TextView.class);
    target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'"), R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mNumTv = Utils.castView(Utils.findRequiredView(source, R.id.num_tv, "field 'mNumTv'"), R.id.num_tv, "field 'mNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
