package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.baseutils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.file.ConvertUtils;
import app.record.RecordOuter;
import app.upload.AudioWorker;
import device.DeviceInfo;

/** The OAID answer MyApplication asks the analytics SDK for (AudioWorker kind 5). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidStoreTest {

    RecordOuter outer;
    final List<String> heard = new ArrayList<>();
    AudioWorker answer;

    @Before
    public void setUp() {
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        ConvertUtils.writePreference("KEY_OAID", "");
        outer = new RecordOuter();
        outer.config = new DeviceInfo();
        answer = new AudioWorker(outer, (com.umeng.commonsdk.listener.OnGetOaidListener) heard::add, MyApplication.getInstance(), 5);
    }

    @Test
    public void theOaidIsStoredAndTheNextDeviceInfoReusesIt() {
        answer.onGetOaid("oaid-5f2c");

        assertEquals("oaid-5f2c", outer.config.oaidCache);
        assertEquals("oaid-5f2c", new DeviceInfo().getOaid());
        assertEquals(List.of("oaid-5f2c"), heard);
    }

    @Test
    public void anEmptyAnswerIsAskedAgainAtMostThreeTimes() {
        answer.onGetOaid("");
        assertEquals(1, outer.retryCount);

        outer.retryCount = 3;
        answer.onGetOaid("");
        assertEquals(3, outer.retryCount);

        assertNull(outer.config.oaidCache);
        assertEquals("", new DeviceInfo().getOaid());
        assertTrue(heard.isEmpty());
    }
}
