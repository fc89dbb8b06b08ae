/*
 * Connects TurnTextActivity to its layout. Four option rows, a back button and one more clickable
 * layout all forward clicks to the target's onViewClicked(View). Three text views are only stored
 * in target fields. Each clickable view is also kept here so that unbind() can release it, and
 * unbind() can run only once before it throws.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurnTextActivity_ViewBinding implements Unbinder {
  /**
   * The description strings name fields such as mTurn1Rl and mTimeTv, while the values go to
   * optionOne and textDuration. Errors for a missing or mistyped view therefore quote the string
   * names, not the target fields that were meant.
   */
  @UiThread
  public TurnTextActivity_ViewBinding(final TurnTextActivity target, View source) {
    View view;
    // Each option row is found once and then used for the field, the stored reference and the
    // listener. If turn1_rl has the wrong type, castView throws before any listener is attached.
    view = Utils.findRequiredView(source, R.id.turn1_rl, "field 'mTurn1Rl' and method 'onViewClicked'");
    target.optionOne = Utils.castView(view, R.id.turn1_rl, "field 'mTurn1Rl'", RelativeLayout.class);
    mTurn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn2_rl, "field 'mTurn2Rl' and method 'onViewClicked'");
    target.optionTwo = Utils.castView(view, R.id.turn2_rl, "field 'mTurn2Rl'", RelativeLayout.class);
    mTurn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn3_rl, "field 'mTurn3Rl' and method 'onViewClicked'");
    target.optionThree = Utils.castView(view, R.id.turn3_rl, "field 'mTurn3Rl'", RelativeLayout.class);
    mTurn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn4_rl, "field 'mTurn4Rl' and method 'onViewClicked'");
    target.optionFour = Utils.castView(view, R.id.turn4_rl, "field 'mTurn4Rl'", RelativeLayout.class);
    mTurn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // time_tv, text_type_tv and current_time are display-only: they get no listener and nothing is
    // kept for them here.
    target.textDuration = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'"), R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.textTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_type_tv, "field 'mTxtTypeTv'"), R.id.text_type_tv, "field 'mTxtTypeTv'", TextView.class);
    target.textName = Utils.castView(Utils.findRequiredView(source, R.id.current_time, "field 'mCurrentTime'"), R.id.current_time, "field 'mCurrentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // other_click_layout reports to the same handler as the back button and the four options, so
    // onViewClicked must tell all six sources apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.other_click_layout, "method 'onViewClicked'");
    mOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // mTurn1View is always set by the constructor, so null here means this is a second unbind,
    // which throws.
    if (mTurn1View == null) throw new IllegalStateException("Bindings already cleared.");
    // Only these six references are cleared; the listeners remain on their views and the target
    // keeps its fields.
    mTurn1View = null;
    mTurn2View = null;
    mTurn3View = null;
    mTurn4View = null;
    mBackView = null;
    mOtherClickView = null;
  }

  public View mTurn1View;

  public View mTurn2View;

  public View mTurn3View;

  public View mTurn4View;

  public View mBackView;

  public View mOtherClickView;
}
