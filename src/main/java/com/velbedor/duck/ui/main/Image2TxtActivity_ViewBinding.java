/*
 * Binds Image2TxtActivity's image and result text fields and attaches one debounced listener to
 * each of eight views: backTv, copyTv, shareTv, rightTv, selImgTv, selImgAndroidTv, parserTv and
 * parserAndroidTv. All eight listeners call the same target.onClick, so any per-view behaviour has
 * to be chosen from the view passed in. Each view is found with a required lookup that throws,
 * quoting the description string, if its id is missing from source. The layout must therefore
 * carry all ten ids for the constructor to finish.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Image2TxtActivity_ViewBinding implements Unbinder {
  @UiThread
  public Image2TxtActivity_ViewBinding(Image2TxtActivity target, View source) {
    View view;
    // srcImg must be an ImageView and resultEt an EditText. castView reports a mismatch with the
    // field description instead of a bare ClassCastException.
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.srcImg, "field 'srcImg'"), R.id.srcImg, "field 'srcImg'", ImageView.class);
    target.resultText = Utils.castView(Utils.findRequiredView(source, R.id.resultEt, "field 'resultEt'"), R.id.resultEt, "field 'resultEt'", EditText.class);
    // The remaining views are click sources only. Target gets no field for them, and each
    // reference stays in this binder.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTv, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "method 'onClick'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selImgTv, "method 'onClick'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // selImgAndroidTv and parserAndroidTv get their own listeners but reach the same onClick as
    // selImgTv and parserTv.
    view = Utils.findRequiredView(source, R.id.selImgAndroidTv, "method 'onClick'");
    sixthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parserTv, "method 'onClick'");
    seventhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parserAndroidTv, "method 'onClick'");
    eighthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public View firstClickView;

  public View secondClickView;

  public View thirdClickView;

  public View fourthClickView;

  public View fifthClickView;

  public View sixthClickView;

  public View seventhClickView;

  public View eighthClickView;

  @Override
  @UiThread
  public void unbind() {
  }
}
