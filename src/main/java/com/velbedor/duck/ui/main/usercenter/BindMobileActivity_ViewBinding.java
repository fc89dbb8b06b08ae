/*
 * Connects a BindMobileActivity to its phone and code inputs and four tappable views: code, skip,
 * back and next. All four taps go to the same target.onViewClicked. That method has to tell them
 * apart by the view it receives. Only the code and skip views are also stored as target fields.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Each field keeps the view whose listener is set below.
   */
  public View codeView;
  public View skipView;
  public View backView;
  public View nextView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
    target.mPhoneEt = Utils.castView(Utils.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'"), R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.castView(Utils.findRequiredView(source, R.id.code_et, "field 'mCodeEt'"), R.id.code_et, "field 'mCodeEt'", EditText.class);
    View view;
    // The code view is both a field and a click source, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.code_tv, "field 'mCodeTv'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'mSkipTv' and method 'onViewClicked'");
    // skip_tv must be a GradientView, which castView checks.
    target.mSkipTv = Utils.castView(view, R.id.skip_tv, "field 'mSkipTv'", GradientView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The next button gets a listener only. The target keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
