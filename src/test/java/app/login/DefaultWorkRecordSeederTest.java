package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.RecordDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.SettingsStore;
import app.session.StoragePaths;

/** The sample work the home screen seeds on the first start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultWorkRecordSeederTest {

    static final String NAME = "鲜果气泡饮新品上线筹备会.mp3";
    Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        new MyApplication().attachBaseContext(app);
        SettingsStore.instance = null;
        AppDataManager.instance = null;
        AppDataManager.init(app, StoragePaths.getInternalConfDir(), "1");
        DefaultWorkRecordSeeder.seedFailed = false;
        DefaultWorkRecordSeeder.seedDone = false;
        new File(StoragePaths.getExternalWorksDir(), NAME).delete();
    }

    @Test
    public void theFirstStartWritesTheSampleWorkWithItsSegmentsOnce() {
        DefaultWorkRecordSeeder.seedIfNeeded(app);
        DefaultWorkRecordSeeder.seedIfNeeded(app);

        assertFalse(DefaultWorkRecordSeeder.seedFailed);
        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(NAME);
        assertNotNull(record);
        assertEquals(1, AppDataManager.getInstance().getRecords().size());
        assertEquals(NAME, record.getTitle());
        assertEquals("2", record.getStatus());
        assertTrue(new File(StoragePaths.getExternalWorksDir(), NAME).length() > 0);
        AudioRecordState state = RecordDao.parseApkSigningBlock(record);
        assertEquals(3, state.partials.size());
        assertEquals("发言人2", state.texts.get(1));
        assertEquals(1, state.segments.size());
        assertTrue((Boolean) SettingsStore.get(false, "default_work_record_seeded_v1"));
    }

    @Test
    public void aMarkerWhoseWorkIsGoneSeedsAgain() {
        SettingsStore.put("default_work_record_seeded_v1", true);

        DefaultWorkRecordSeeder.seedIfNeeded(app);

        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(NAME);
        assertNotNull(record);
        assertEquals(3, RecordDao.parseApkSigningBlock(record).partials.size());
    }
}
