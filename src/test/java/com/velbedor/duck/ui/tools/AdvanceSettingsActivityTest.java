package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvanceSettingsActivityTest {

    @Test
    public void aCategoryOpensTheOptionGridAndThePickedOptionIsHighlighted() {
        Intent intent = new Intent().putExtra("advance_data", (Serializable) null);
        AdvanceSettingsActivity activity = Robolectric.buildActivity(AdvanceSettingsActivity.class, intent).setup().get();

        activity.findViewById(R.id.bitrate_layout).performClick();
        assertEquals("音频码率", activity.valueTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_grid).getVisibility());

        GridView grid = activity.gridView;
        grid.performItemClick(null, 3, 3);
        TextView row = grid.getAdapter().getView(3, null, grid).findViewById(2131296642);
        assertEquals(3, activity.selectedIndex);
        assertEquals("224 kpbs", row.getText().toString());
        assertEquals(-1, row.getCurrentTextColor());

        activity.findViewById(R.id.rl_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_grid).getVisibility());
    }
}
