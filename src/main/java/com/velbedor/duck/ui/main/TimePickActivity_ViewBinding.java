/*
 * Binds four NumberPickers and two buttons of a time-picking screen into a TimePickActivity. The
 * constructor fills the pickers from their layout IDs, then sends confirm and cancel clicks to the
 * single target.onClick, which tells them apart by the view it receives. A missing or wrongly
 * typed view throws during construction.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimePickActivity_ViewBinding implements Unbinder {
  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public TimePickActivity_ViewBinding(final TimePickActivity target, View source) {
    View view;
    target.hourPicker = Utils.castView(Utils.findRequiredView(source, R.id.hours_picker, "field 'hoursPicker'"), R.id.hours_picker, "field 'hoursPicker'", NumberPicker.class);
    target.minutePicker = Utils.castView(Utils.findRequiredView(source, R.id.minutes_picker, "field 'minutesPicker'"), R.id.minutes_picker, "field 'minutesPicker'", NumberPicker.class);
    target.secondPicker = Utils.castView(Utils.findRequiredView(source, R.id.seconds_picker, "field 'secondsPicker'"), R.id.seconds_picker, "field 'secondsPicker'", NumberPicker.class);
    // The fourth picker is looked up as millisecond_picker but stored in stepPicker.
    target.stepPicker = Utils.castView(Utils.findRequiredView(source, R.id.millisecond_picker, "field 'millisecondPicker'"), R.id.millisecond_picker, "field 'millisecondPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_tv, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // Confirm and cancel are debounced together, so tapping one then quickly the other delivers
    // only the first click.
    view = Utils.findRequiredView(source, R.id.btn_cancel_tv, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {}
}
