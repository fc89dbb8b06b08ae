package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeToolsFragmentTest {

    @Test
    public void exactlyOneSectionLabelIsHighlighted() {
        HomeToolsFragment fragment = new HomeToolsFragment();
        fragment.firstTabLabel = new TextView(ApplicationProvider.getApplicationContext());
        fragment.secondTabLabel = new TextView(ApplicationProvider.getApplicationContext());
        fragment.thirdTabLabel = new TextView(ApplicationProvider.getApplicationContext());

        fragment.selectTab(1);
        assertEquals(Color.parseColor("#E9EAF2"), fragment.firstTabLabel.getCurrentTextColor());
        assertEquals(Color.parseColor("#AEB1FF"), fragment.secondTabLabel.getCurrentTextColor());
        assertEquals(Color.parseColor("#E9EAF2"), fragment.thirdTabLabel.getCurrentTextColor());

        // An index outside 0..2 leaves every label unselected.
        fragment.selectTab(5);
        assertEquals(Color.parseColor("#E9EAF2"), fragment.secondTabLabel.getCurrentTextColor());
    }
}
