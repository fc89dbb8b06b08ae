package app.analytics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsCacheTest {

    @Test
    public void savedReferrerIsReadBackByANewHolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ClickListener2(app).saveReferrer(new JSONObject().put("installedTime", "42"));

        AnalyseCache reopened = new ClickListener2(app).prefs;
        assertEquals("{\"installedTime\":\"42\"}", reopened.getValue(StorageKey.HUAWEI_REFERRER));
        // A key this cache does not keep has no entry.
        assertNull(reopened.getValue(StorageKey.FLUSH_SIZE));
    }

    @Test
    public void flushSettingsDefaultAndStayPerName() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigCache first = new ConfigCache(app, "a");
        assertEquals(15000, first.getValue(StorageKey.FLUSH_INTERVAL));
        first.setValue(StorageKey.FLUSH_SIZE, 50);

        assertEquals(50, new ConfigCache(app, "a").getValue(StorageKey.FLUSH_SIZE));
        assertEquals(20, new ConfigCache(app, "b").getValue(StorageKey.FLUSH_SIZE));
    }

    @Test
    public void flagsDefaultToEnabledAndNotOptedOut() {
        PrefixedAnalyseCache cache = new PrefixedAnalyseCache(RuntimeEnvironment.getApplication(), "x");
        assertEquals(Boolean.TRUE, cache.getValue(StorageKey.ENABLE));
        assertEquals(Boolean.FALSE, cache.getValue(StorageKey.OPT_OUT));
        assertNull(cache.getValue(StorageKey.LOGIN_ID));
    }
}
