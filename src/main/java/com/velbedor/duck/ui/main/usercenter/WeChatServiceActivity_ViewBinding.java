/*
 * Binds WeChatServiceActivity's views. The constructor resolves each id in source, failing if a
 * required view is missing or of the wrong type, and stores six of them in the target's fields.
 * Four views (wx_tv_2, save_tv_2, contact_tv and on_back_click) get debouncing click listeners
 * that all call target.onViewClicked, which must tell them apart by the view argument. unbind is
 * empty, so nothing set here is released.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeChatServiceActivity_ViewBinding implements Unbinder {
  public View wxView;

  public View saveView;

  public View contactView;

  public View backView;

  @UiThread
  public WeChatServiceActivity_ViewBinding(final WeChatServiceActivity target, View source) {
    View view;
    // mRootLl must be a LinearLayout, and mTitleTv, found at hidden_container, must be a TextView;
    // castView throws otherwise.
    target.mRootLl = Utils.castView(Utils.findRequiredView(source, R.id.root, "field 'mRootLl'"), R.id.root, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.hidden_container, "field 'mTitleTv'"), R.id.hidden_container, "field 'mTitleTv'", TextView.class);
    // The same found view is cast into mWxTv and given a listener, so the field and the click
    // source are one object.
    view = Utils.findRequiredView(source, R.id.wx_tv_2, "field 'mWxTv' and method 'onViewClicked'");
    target.mWxTv = Utils.castView(view, R.id.wx_tv_2, "field 'mWxTv'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv_2, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv_2, "field 'mSaveTv'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_tv, "field 'mContactTv' and method 'onViewClicked'");
    target.mContactTv = Utils.castView(view, R.id.contact_tv, "field 'mContactTv'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mQrIv is bound without a listener; each lookup is independent, so its place among the
    // clickable views does not matter.
    target.mQrIv = Utils.castView(Utils.findRequiredView(source, R.id.qr_iv, "field 'mQrIv'"), R.id.qr_iv, "field 'mQrIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.on_back_click, "method 'onViewClicked'");
    backView = view;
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
