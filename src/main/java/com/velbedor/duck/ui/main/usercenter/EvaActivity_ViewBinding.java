/*
 * Fills an EvaActivity's rating bar, text input and limit label from its layout. It attaches no
 * listeners, so the activity reacts to input on its own.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class EvaActivity_ViewBinding implements Unbinder {
  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target, View source) {
    // eva_star must be a SimpleRatingBar, or castView throws when the activity is bound.
    target.mEvaStar = Utils.castView(Utils.findRequiredView(source, R.id.eva_star, "field 'mEvaStar'"), R.id.eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mInputEt = Utils.castView(Utils.findRequiredView(source, R.id.input_et, "field 'mInputEt'"), R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mLimitTv = Utils.castView(Utils.findRequiredView(source, R.id.limit_tv, "field 'mLimitTv'"), R.id.limit_tv, "field 'mLimitTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
