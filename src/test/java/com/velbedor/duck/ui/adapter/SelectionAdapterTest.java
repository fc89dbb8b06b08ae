package com.velbedor.duck.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The position picker of the audio-to-video screen (mode 1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionAdapterTest {

    @Test
    public void aRowRecycledForAnotherPositionShowsAndSelectsThatPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectionAdapter adapter = new SelectionAdapter(activity, 1);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        TextView label = row.findViewById(R.id.toggle_audio_text);
        assertEquals("左上", label.getText().toString());

        // the list hands the same row back for position 3 ("右上")
        View recycled = adapter.getView(3, row, parent);
        label = recycled.findViewById(R.id.toggle_audio_text);
        assertEquals("右上", label.getText().toString());
        label.performClick();
        assertEquals(3, adapter.selectedPosition);
        assertEquals("右上", adapter.getItem(adapter.selectedPosition));
    }
}
