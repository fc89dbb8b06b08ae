/*
 * A value-change listener for the time picker's NumberPicker, where mode selects the branch. Modes
 * 0, 1 and 2 do nothing, and any other mode parses the step entry at the new index.
 */
package com.velbedor.duck.ui.main;

import android.widget.NumberPicker;

/**
 * Listener for time picker value change
 */
public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final TimePickActivity activity;

    public TimePickerValueListener(TimePickActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0:
                break;
            case 1: {
                int defaultValue = TimePickActivity.DEFAULT_VALUE;
                break;
            }
            case 2: {
                int defaultValue = TimePickActivity.DEFAULT_VALUE;
                break;
            }
            default:
                // Throws NumberFormatException if the entry is not an integer, and
                // ArrayIndexOutOfBoundsException if newVal is past the end of stepValues.
                Integer.parseInt(activity.stepValues[newVal]);
                break;
        }
    }
}
