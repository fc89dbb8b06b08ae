/*
 * Binds UseCouponDialog2's price, countdown and payment views from the source view and sends
 * clicks from six views to the dialog's single onClick. Every required lookup fails with an
 * exception if its id is missing or has the wrong widget type. Views that have a listener are also
 * kept in this object's fields.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UseCouponDialog2_ViewBinding implements Unbinder {
  /**
   * Each of these fields holds one view that received a click listener during construction.
   */
  public View view2131296950;

  public View view2131296962;

  public View view2131296931;

  public View view2131297173;

  public View view2131296954;

  public View view2131297176;

  @UiThread
  public UseCouponDialog2_ViewBinding(final UseCouponDialog2 target, View source) {
    // Reused for each clickable view, so it is assigned right before that view is stored and given
    // its listener.
    View view;
    target.mCouponTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.mCouponTimeTv, "field 'mCouponTimeTv'"), R.id.mCouponTimeTv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mDiscountPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.mDiscountPriceTv, "field 'mDiscountPriceTv'"), R.id.mDiscountPriceTv, "field 'mDiscountPriceTv'", TextView.class);
    target.mOldPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.mOldPriceTv, "field 'mOldPriceTv'"), R.id.mOldPriceTv, "field 'mOldPriceTv'", TextView.class);
    target.mPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.mPriceTv, "field 'mPriceTv'"), R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mWechatIv = Utils.castView(Utils.findRequiredView(source, R.id.mWechatIv, "field 'mWechatIv'"), R.id.mWechatIv, "field 'mWechatIv'", ImageView.class);
    // Stored without a cast, so the field receives the view exactly as found.
    view = Utils.findRequiredView(source, R.id.mWechatLl, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = view;
    view2131297173 = view;
    // The debouncing wrapper collapses rapid repeated taps into one call; target.onClick gets the
    // tapped view and must tell the six sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mAlipayIv = Utils.castView(Utils.findRequiredView(source, R.id.mAlipayIv, "field 'mAlipayIv'"), R.id.mAlipayIv, "field 'mAlipayIv'", ImageView.class);
    target.mEndTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.mEndTimeTv, "field 'mEndTimeTv'"), R.id.mEndTimeTv, "field 'mEndTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mChoiceIv, "field 'mChoiceIv' and method 'onClick'");
    // Unlike mWechatLl, this view is checked as an ImageView before it is assigned.
    target.mChoiceIv = Utils.castView(view, R.id.mChoiceIv, "field 'mChoiceIv'", ImageView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.mXieyiTv, "field 'mXieyiTv' and method 'onClick'");
    target.mXieyiTv = Utils.castView(view, R.id.mXieyiTv, "field 'mXieyiTv'", TextView.class);
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This and the next two views are clickable but have no dialog field, so this binding's own
    // fields are the only references to them here.
    view = Utils.findRequiredView(source, R.id.aliLlView, "method 'onClick'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLineView, "method 'onClick'");
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliIvView, "method 'onClick'");
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Does nothing, so the listeners and the stored views stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
