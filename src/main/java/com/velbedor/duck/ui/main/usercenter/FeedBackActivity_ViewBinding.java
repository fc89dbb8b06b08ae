/*
 * Wires the feedback screen's views into FeedBackActivity. The constructor looks up each required
 * view by id in source and casts it into the target's fields. It also gives six views debouncing
 * listeners that all call the single target.onClick, which has to tell them apart by the view
 * passed in. The clickable views are also kept in this object's fields, and unbind leaves
 * everything in place.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.ui.view.GridViewForScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor to the pic_iv view, the same object stored in target.mPicIv.
   */
  public View picView;

  public View commitView;

  public View backView;

  public View menuView;

  public View tipView;

  public View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    // One variable is reused for each clickable view, so the same reference is cast into a field,
    // stored, and given a listener.
    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if that view
    // is not an EditText; the quoted text names the field in the error message.
    target.mFeedbackEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.status_icon, "field 'mFeedbackEt'"), com.velbedor.duck.R.id.status_icon, "field 'mFeedbackEt'", EditText.class);
    target.mMobileEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.mobile_et, "field 'mMobileEt'"), com.velbedor.duck.R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mPicGv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.pic_gv, "field 'mPicGv'"), com.velbedor.duck.R.id.pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.pic_iv, "field 'mPicIv' and method 'onClick'");
    target.mPicIv = Utils.castView(view, com.velbedor.duck.R.id.pic_iv, "field 'mPicIv'", ImageView.class);
    picView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.text_input, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = Utils.castView(view, com.velbedor.duck.R.id.text_input, "field 'mCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // back_btn is bound only for clicks, and no target field receives it; on_click_6, on_click_8
    // and on_click_9 below follow the same pattern.
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.back_btn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_6, "method 'onClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_8, "method 'onClick'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_9, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears nothing, so the target fields, stored views and listeners set in the constructor remain
   * after this call.
   */
  @Override
  public void unbind() {
  }
}
