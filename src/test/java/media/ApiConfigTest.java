package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.velbedor.duck.baseutils.MyApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The "base" part of backend requests: a guest's sign-in base never carries a user id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiConfigTest {

    @Before
    public void device() {
        // the user and device values live in the application's preferences, as MyApplication sets up,
        // on a device with shared storage
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @Test
    public void guestSignInBaseHasUserIdZeroAndTrimmedGuestId() throws Exception {
        JSONObject base = ApiConfig.create(" g-42 ");
        assertEquals("0", base.getString("userid"));
        assertEquals("g-42", base.getString("guestid"));
        assertEquals("and", base.getString("osid"));
        assertEquals("rtt", base.getString("pid"));

        // Without a guest id no guest fields are sent.
        JSONObject plain = ApiConfig.createConfig(null);
        assertFalse(plain.has("guestid"));
        assertFalse(plain.has("sid"));
    }
}
