/*
 * Shows a picker for hours, minutes, seconds and a step value, anchored to the bottom of the
 * screen and bounded by a start and an end duration passed in the intent. onCreate splits both
 * durations with TimeFormat.splitDuration into four-part arrays. Indices 3, 2, 1 and 0 of these
 * arrays set the ranges of the hour, second, minute and step pickers, and any of the first three
 * whose end part is zero is hidden. Confirming returns the four picker values in the same index
 * order under "Result_Tag" with result code 10008, and both buttons close the screen.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import app.util2.TimeFormat;

/**
 * 时间选择
 */
public class TimePickActivity extends Activity implements View.OnClickListener {


    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;
    public NumberPicker stepPicker;
    /**
     * Durations from the "Start_Tag" and "End_Tag" extras, 0 when absent; their split parts bound
     * every picker.
     */
    public int startValue;
    public int endValue;
    public int[] minValues;
    public int[] maxValues;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Labels for the step picker; the picker's value is an index into this array, so a value of 3
     * stands for "150".
     */
    public final String[] stepValues = {"0", "50", "100", "150", "200",
            "250", "300", "350", "400", "450",
            "500", "550", "600", "650", "700",
            "750","800","850","900","950"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "page_visit", "时间选择");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_time_picker);

        startValue = getIntent().getIntExtra("Start_Tag", DEFAULT_VALUE);
        endValue = getIntent().getIntExtra("End_Tag", DEFAULT_VALUE);

        minValues = TimeFormat.splitDuration(startValue);
        maxValues = TimeFormat.splitDuration(endValue);

        hourPicker = findViewById(R.id.hours);
        secondPicker = findViewById(R.id.second);
        minutePicker = findViewById(R.id.minute);
        stepPicker = findViewById(R.id.step);

        findViewById(R.id.confirm).setOnClickListener(new TimePickClickListener(this, 0));
        findViewById(R.id.btn_esc).setOnClickListener(new TimePickClickListener(this, 1));

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full display width and content height, together with the bottom gravity below, make the
        // window a strip along the bottom of the screen.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        // A zero end part hides the whole row; the hidden picker is still read when confirming.
        if (maxValues[3] == DEFAULT_VALUE) { // 小时为0
            findViewById(R.id.hourLinearLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.hourLinearLayout).setVisibility(View.VISIBLE);
            hourPicker.setMaxValue(maxValues[3]);
            hourPicker.setMinValue(minValues[3]);
            // Starts at the start duration's part, so the picker covers the start part through the
            // end part.
            hourPicker.setValue(minValues[3]);
            hourPicker.setOnValueChangedListener(new TimePickerValueListener(this, 0));
        }

        if (maxValues[2] == DEFAULT_VALUE) {
            findViewById(R.id.secondLinearLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.secondLinearLayout).setVisibility(View.VISIBLE);
            secondPicker.setMaxValue(maxValues[2]);
            secondPicker.setMinValue(minValues[2]);
            secondPicker.setValue(minValues[2]);
            secondPicker.setOnValueChangedListener(new TimePickerValueListener(this, 1));
        }
        if (maxValues[1] == DEFAULT_VALUE) {
            findViewById(R.id.minuteLinearLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.minuteLinearLayout).setVisibility(View.VISIBLE);
            minutePicker.setMaxValue(maxValues[1]);
            minutePicker.setMinValue(minValues[1]);
            minutePicker.setValue(minValues[1]);
            minutePicker.setOnValueChangedListener(new TimePickerValueListener(this, 2));
        }
        // index of the first step above the end value, or 0 when there is none
        int stepMaxValue = 0;
        for (int i = 0; i < stepValues.length; i++) {
            if (maxValues[0] < Integer.valueOf(stepValues[i])) {
                stepMaxValue = i;
                break;
            }
        }
        stepPicker.setMaxValue(stepMaxValue);
        // NumberPicker needs at least max - min + 1 labels; the 20 entries cover any maximum this
        // loop can produce.
        stepPicker.setDisplayedValues(stepValues);
        stepPicker.setMinValue(DEFAULT_VALUE);
        stepPicker.setValue(DEFAULT_VALUE);
        stepPicker.setOnValueChangedListener(new TimePickerValueListener(this, 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                Intent intent = new Intent();
                int[] donestimes = new int[4];
                // Stores the step picker's index, not its label.
                donestimes[0] = stepPicker.getValue();
                donestimes[1] = minutePicker.getValue();
                donestimes[2] = secondPicker.getValue();
                donestimes[3] = hourPicker.getValue();
                intent.putExtra("Result_Tag", donestimes);
                setResult(10008, intent);
            // Confirm has no break and falls through here, so both buttons close the activity;
            // cancel closes without setting a result.
            case R.id.btn_esc:
                finish();
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
