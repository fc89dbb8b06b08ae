/*
 * Bridges the SDK's auto-track callback to a Unity-side listener. The event type becomes an
 * integer flag, and the listener receives that flag along with the properties as a JSON string.
 * The JSON string the listener returns becomes the properties the SDK keeps. A reply that is not
 * valid JSON yields an empty object.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoTrackEventCallbackAdapter implements GravityEngineSDK.AutoTrackEventListener {

    public final GravityEngineUnityAPI.AutoTrackEventTrackerListener unityListener;
    public AutoTrackEventCallbackAdapter(GravityEngineUnityAPI.AutoTrackEventTrackerListener listener) {
        this.unityListener = listener;
    }

    @Override
    public final JSONObject eventCallback(GravityEngineSDK.AutoTrackEventType autoTrackEventType, JSONObject properties) {

        // Flags are single bits: APP_START 1, APP_END 2, APP_CRASH 16 and APP_INSTALL 32. Any
        // other type, such as APP_VIEW_SCREEN, stays 0.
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

            String returnString = unityListener.eventCallback(autoTrackEvent, properties.toString());
            JSONObject jsonObject = new JSONObject(returnString);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            // When parsing fails, the incoming properties are dropped, not returned.
            properties = new JSONObject();
        }

        return properties;
    }
}
