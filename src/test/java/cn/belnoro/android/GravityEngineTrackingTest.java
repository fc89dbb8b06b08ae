package cn.belnoro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GravityEngineTrackingTest {

    @Test
    public void clickOnTextViewBecomesAppClickEventWithSuperProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GravityEngineSDK sdk = GravityEngineSDK.setupAndStart(app, "client-1");
        sdk.enableAutoTrack(Arrays.asList(GravityEngineSDK.AutoTrackEventType.APP_CLICK), null);
        sdk.setDynamicSuperPropertiesTracker(() -> {
            JSONObject o = new JSONObject();
            try {
                o.put("channel", "test");
            } catch (Exception ignored) {
            }
            return o;
        });
        sdk.login("user-9");
        TextView view = new TextView(app);
        view.setText("开始转写");

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

        assertEquals(1, sdk.events.size());
        JSONObject event = sdk.events.get(0);
        assertEquals("$AppClick", event.getString("event"));
        assertEquals("user-9", event.getString("account_id"));
        JSONObject props = event.getJSONObject("properties");
        assertEquals("开始转写", props.getString("$element_content"));
        assertEquals("test", props.getString("channel"));
    }

    @Test
    public void pausedOrNotEnabledTrackingKeepsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        GravityEngineSDK sdk = GravityEngineSDK.setupAndStart(app, "client-2");
        sdk.enableAutoTrack(Collections.singletonList(GravityEngineSDK.AutoTrackEventType.APP_START), null);
        GravityEngineAutoTrackHelper.trackViewOnClick(new TextView(app), "x");
        assertTrue(sdk.events.isEmpty());

        sdk.setTrackStatus(GravityEngineSDK.GETrackStatus.PAUSE);
        sdk.trackRegisterEvent();
        assertTrue(sdk.events.isEmpty());
    }

    @Test
    public void initializeFailsWithoutClientId() {
        Application app = RuntimeEnvironment.getApplication();
        GravityEngineSDK sdk = new GravityEngineSDK(app, null);
        final String[] result = new String[1];
        sdk.initialize("app", 1, null, new InitializeCallback() {
            @Override
            public void onSuccess(JSONObject response, JSONObject request) {
                result[0] = "ok";
            }

            @Override
            public void onFailed(String message, JSONObject request) {
                result[0] = message;
            }
        });
        assertEquals("client id is empty", result[0]);
    }
}
