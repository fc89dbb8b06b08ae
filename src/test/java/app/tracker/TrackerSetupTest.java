package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.snowplowanalytics.core.tracker.u7b9fu825eu5153u5ee7u5f76_2;
import com.velbedor.duck.baseutils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.registry.TrackerRegistry;

/** The tracker singleton, set up after the app's own start: its tracker gets the application and the app's id. */
@RunWith(RobolectricTestRunner.class)
public class TrackerSetupTest {

    @Test
    public void theTrackerIsSetUpWithTheApplication() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.initSdks(); // as the start does once the terms are agreed
        AudioData.instance = null;
        TrackerRegistry.providers.clear();
        TrackerRegistry.defaultProvider = null;

        AudioData tracker = AudioData.getInstance();
        tracker.initTracker();

        u7b9fu825eu5153u5ee7u5f76_2 provider = (u7b9fu825eu5153u5ee7u5f76_2) TrackerRegistry.providers.get("appTracker");
        assertSame(app, provider.context);
        assertNotNull(tracker.trackerOrClient);
        assertEquals("lyduck", tracker.getConfig().appId);
    }
}
