package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The time picker offers the parts of the clip's range and returns the chosen time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickActivityTest {

    @Test
    public void theChosenTimeComesBackInTheRangesOrder() {
        // from 0:01.200 up to 0:02:05.300 (no hours)
        Intent start = new Intent().putExtra("Start_Tag", 1200).putExtra("End_Tag", 125300);
        TimePickActivity picker = Robolectric.buildActivity(TimePickActivity.class, start).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.hourLinearLayout).getVisibility());
        assertEquals(5, picker.minutePicker.getMaxValue()); // the seconds of the end
        assertEquals(2, picker.secondPicker.getMaxValue()); // its minutes
        assertEquals(7, picker.stepPicker.getMaxValue()); // 300 ms: up to the first step above it
        assertEquals(1, picker.minutePicker.getValue());

        picker.minutePicker.setValue(4);
        picker.secondPicker.setValue(2);
        picker.stepPicker.setValue(3);
        picker.findViewById(R.id.confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(10008, shadowOf(picker).getResultCode());
        assertArrayEquals(new int[]{3, 4, 2, 0}, shadowOf(picker).getResultIntent().getIntArrayExtra("Result_Tag"));
    }
}
