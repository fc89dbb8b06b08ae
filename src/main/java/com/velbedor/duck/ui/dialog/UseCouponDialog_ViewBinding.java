/*
 * Binding for UseCouponDialog that looks up the required countdown view in the source view and
 * casts it to CountdownView, failing at that point if the id is missing or has another type.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import butterknife.Unbinder;
import cn.iwgang.countdownview.CountdownView;
import com.velbedor.duck.R;
import butterknife.internal.Utils;

public class UseCouponDialog_ViewBinding implements Unbinder {
  @UiThread
  public UseCouponDialog_ViewBinding(UseCouponDialog target, View source) {
    CountdownView couponTimeView = Utils.castView(Utils.findRequiredView(source, R.id.mCouponTimeTv, "field 'mCouponTimeTv'"), R.id.mCouponTimeTv, "field 'mCouponTimeTv'", CountdownView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
