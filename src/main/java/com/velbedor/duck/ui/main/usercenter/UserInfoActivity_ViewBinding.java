/*
 * Binds UserInfoActivity's views. Four views are looked up by id and cast into the activity's
 * fields. Two more, back_btn and save_tv, get debouncing listeners that both call
 * target.onViewClicked with the clicked view. The view at on_click_7 is stored in mSave but gets
 * no listener here, and unbind leaves all of this in place.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the back_btn view set in the constructor; the save_tv view is stored in cancelView.
   */
  public View saveView;

  public View cancelView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    View view;
    target.mUserNameEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.controls_layout, "field 'mUserNameEt'"), com.velbedor.duck.R.id.controls_layout, "field 'mUserNameEt'", EditText.class);
    target.mPhoneEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.phone_et, "field 'mPhoneEt'"), com.velbedor.duck.R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mWxTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.wx_tv, "field 'mWxTv'"), com.velbedor.duck.R.id.wx_tv, "field 'mWxTv'", TextView.class);
    // mSave is only cast to a TextView here, and clicks on it are not wired by this binding.
    target.mSave = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_7, "field 'mSave'"), com.velbedor.duck.R.id.on_click_7, "field 'mSave'", TextView.class);
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.back_btn, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.save_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
