package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MixSettingActivityTest {

    @Test
    public void theVolumeMultiplierIsShownAndReturnedWithCode1045() {
        Intent intent = new Intent().putExtra("volume", 1.6f);
        MixSettingActivity activity = Robolectric.buildActivity(MixSettingActivity.class, intent).setup().get();
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.speedSeekBar)).getProgress());

        activity.findViewById(R.id.save).performClick();

        assertEquals(1045, shadowOf(activity).getResultCode());
        assertEquals(1.6f, shadowOf(activity).getResultIntent().getFloatExtra("volume", 0f), 0.001f);
    }
}
