package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbedor.duck.R;

/**
 * Binds the tip field and sends clicks from the file row and the video icon to onChooseClick, as
 * the fragment's @BindView and @OnClick ask.
 */
public class VocalSplitVideoFragment_ViewBinding implements Unbinder {
  public View view1;
  public View view2;

  @UiThread
  public VocalSplitVideoFragment_ViewBinding(final VocalSplitVideoFragment target, View source) {
    View view;
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_video_tip, "field 'mTipTv'"), R.id.tv_video_tip, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_file, "method 'onChooseClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_icon, "method 'onChooseClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
