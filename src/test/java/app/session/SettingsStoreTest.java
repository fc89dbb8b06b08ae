package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    private Context context;

    @Before
    public void store() {
        context = RuntimeEnvironment.getApplication();
        SettingsStore.instance = new SettingsStore(context);
    }

    @Test
    public void valuesComeBackWithTheTypeTheyWereStoredWith() {
        SettingsStore.put("login_restore_allowed", true);
        SettingsStore.put("VoiceSpeed", 30);
        SettingsStore.put("oil_time", 1700000000L);
        SettingsStore.put("device_id", "abc");

        assertEquals(Boolean.TRUE, SettingsStore.get(Boolean.FALSE, "login_restore_allowed"));
        assertEquals(30, SettingsStore.getVoiceSpeed());
        assertEquals(1700000000L, SettingsStore.get(0L, "oil_time"));
        assertEquals("abc", SettingsStore.get("", "device_id"));
        // The instance reads the same "share_data" preferences the static calls write.
        assertEquals(30, SettingsStore.getInstance().prefs.getInt("VoiceSpeed", 0));
    }

    @Test
    public void missingKeysGiveTheDefaultAndRemovedKeysAreGone() {
        assertEquals(20, SettingsStore.getVoiceSpeed());
        SettingsStore.put("default_work_record_seeded_v1", true);
        SettingsStore.remove("default_work_record_seeded_v1");
        assertFalse(SettingsStore.getInstance().prefs.contains("default_work_record_seeded_v1"));
    }

    @Test
    public void namedFileKeepsItsOwnValues() {
        SettingsStore.put("[{\"link\":\"a\"}]", "link_data", "LINK_DATA");
        assertEquals("[{\"link\":\"a\"}]", SettingsStore.get("[]", "link_data", "LINK_DATA"));
        assertEquals("[]", SettingsStore.get("[]", "link_data", "AUDIO_LINK_DATA"));
        assertTrue(!SettingsStore.getInstance().prefs.contains("LINK_DATA"));
    }

    @Test
    public void storedToneLevelRewritesThePitchTheSynthesizerReads() {
        SettingsStore.put("Intonation", 3);
        SettingsStore.migrateToneSettings();
        // Without a stored level the pitch is left alone.
        assertEquals(3, SettingsStore.get(0, "Intonation"));

        SettingsStore.put("TtsToneLevel", 8);
        SettingsStore.migrateToneSettings();
        assertEquals(24, SettingsStore.get(0, "Intonation"));
    }
}
