/*
 * Passes auto-track events to Unity synchronously. The event type becomes a bit flag written into
 * the properties as EventType, the properties go to Unity through javaCallUnity under
 * AutoTrackProperties, and the JSON string Unity returns replaces them. A JSON failure in either
 * step returns an empty object.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnityAutoTrackEventListener implements GravityEngineSDK.AutoTrackEventListener {

    public UnityAutoTrackEventListener() {
    }

    @Override
    public final JSONObject eventCallback(GravityEngineSDK.AutoTrackEventType autoTrackEventType, JSONObject properties) {

        // Uses the same bits as AutoTrackEventCallbackAdapter: APP_START 1, APP_END 2, APP_CRASH
        // 16, APP_INSTALL 32, and 0 for any other type.
        int autoTrackEvent = 0;
        if (autoTrackEventType == GravityEngineSDK.AutoTrackEventType.APP_START) {
            autoTrackEvent = 1;
        } else if (autoTrackEventType == GravityEngineSDK.AutoTrackEventType.APP_INSTALL) {
            autoTrackEvent = 1 << 5;
        } else if (autoTrackEventType == GravityEngineSDK.AutoTrackEventType.APP_END) {
            autoTrackEvent = 1 << 1;
        } else if (autoTrackEventType == GravityEngineSDK.AutoTrackEventType.APP_CRASH) {
            autoTrackEvent = 1 << 4;
        }

        try {
            // This changes the caller's object in place, so EventType stays in it even when
            // Unity's reply is discarded.
            properties.put("EventType", autoTrackEvent);
            String returnString = GravityEngineUnityAPI.javaCallUnity("AutoTrackProperties", properties.toString());
            JSONObject jsonObject = new JSONObject(returnString);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            properties = new JSONObject();
        }
        return properties;
    }
}
