package app.compat.intent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.record.RecordOuter;
import device.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetainJsonTest {

    @After
    public void reset() {
        RecordOuter.getInstance().config = null;
    }

    @Test
    public void retainBlockCarriesTheDeviceFieldsAndIsEmptyBeforeTheSdkIsSet() throws Exception {
        RecordOuter.getInstance().config = null;
        assertEquals(0, StringUtils.buildRetainJson().length());

        DeviceInfo info = new DeviceInfo();
        info.sha1 = "s1";
        info.deviceId = "dev";
        info.appId = "app";
        info.oaidCache = "oaid";
        RecordOuter.getInstance().config = info;
        JSONObject json = StringUtils.buildRetainJson();

        assertEquals("s1", json.getString("sha1"));
        assertEquals("dev", json.getString("deviceid"));
        assertEquals("wifi", json.getString("ap"));
        assertEquals("oaid", json.getString("oaid"));
        // the oaid hash is computed once and kept on the device info
        assertEquals(app.file.HashUtils.md5("oaid"), json.getString("oaidmd5"));
        assertEquals(info.oaidMd5, json.getString("oaidmd5"));
    }
}
