/*
 * Binds VocalSplitAudioFragment to its inflated view when ButterKnife.bind is called. It finds the
 * icon and the tip view and writes them into the fragment's fields. It then gives both choose
 * controls a click listener that calls onChooseClick. findRequiredView throws if an id is missing
 * from the layout, so the layout must hold all four ids.
 */
package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VocalSplitAudioFragment_ViewBinding implements Unbinder {
  public View view1;
  public View view2;

  @UiThread
  public VocalSplitAudioFragment_ViewBinding(final VocalSplitAudioFragment target, View source) {
    View view;
    // castView throws if the view with this id is not an ImageView. The same applies to the
    // TextView on the next line.
    target.mAudioIcon = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.audio_icon, "field 'mAudioIcon'"), com.velbedor.duck.R.id.audio_icon, "field 'mAudioIcon'", ImageView.class);
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.tip_tv, "field 'mTipTv'"), com.velbedor.duck.R.id.tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_choose_click_2, "method 'onChooseClick'");
    view1 = view;
    // A DebouncingOnClickListener ignores further clicks until its reset runs on the main thread.
    // A quick double tap therefore opens only one picker or permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseClick();
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_choose_click, "method 'onChooseClick'");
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
