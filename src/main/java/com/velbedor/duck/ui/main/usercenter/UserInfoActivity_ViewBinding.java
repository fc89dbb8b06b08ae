package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds four target fields and sends clicks on two further views to target.onViewClicked, which
 * has to branch on the clicked view.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  public View saveView;

  public View cancelView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    View view;
    target.mUserNameEt = Utils.castView(Utils.findRequiredView(source, 2131297165, "field 'mUserNameEt'"), 2131297165, "field 'mUserNameEt'", EditText.class);
    target.mPhoneEt = Utils.castView(Utils.findRequiredView(source, 2131297078, "field 'mPhoneEt'"), 2131297078, "field 'mPhoneEt'", EditText.class);
    target.mWxTv = Utils.castView(Utils.findRequiredView(source, 2131297175, "field 'mWxTv'"), 2131297175, "field 'mWxTv'", TextView.class);
    // mSave gets no listener here; the view kept in saveView comes from a separate lookup.
    target.mSave = Utils.castView(Utils.findRequiredView(source, 2131297373, "field 'mSave'"), 2131297373, "field 'mSave'", TextView.class);
    // Click-only view; no target field holds it.
    view = Utils.findRequiredView(source, 2131296492, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297106, "method 'onViewClicked'");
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
