package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "base" part of backend requests: a guest's sign-in base never carries a user id. */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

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
