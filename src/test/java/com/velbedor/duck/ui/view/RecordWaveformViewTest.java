package com.velbedor.duck.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordWaveformViewTest {

    @Test
    public void amplitudesAreNormalisedSmoothedAndCappedBeforeLayout() {
        RecordWaveformView view = new RecordWaveformView(RuntimeEnvironment.getApplication());

        view.addAmplitude((short) -6000);
        assertEquals(0.5f, view.samples.get(0), 1e-4f);
        view.addAmplitude((short) 30000);
        // 0.42 * 1.0 + 0.58 * 0.5
        assertEquals(0.71f, view.samples.get(1), 1e-4f);

        for (int i = 0; i < 40; i++) {
            view.addAmplitude((short) 0);
        }
        assertEquals(28, view.samples.size());
        assertEquals(0.03f, view.samples.get(27), 1e-3f);

        view.clearSamples();
        assertTrue(view.samples.isEmpty());
    }
}
