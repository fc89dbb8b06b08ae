package cn.belnoro.engine;

import android.content.Context;

import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.GravityEngineSDK.AutoTrackEventType;
import cn.belnoro.android.InitializeCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game-engine bridges share. A call from the engine names one of the public methods
 * below (or of the bridge) that take one String, the arguments as JSON; onGameCallJava runs it
 * and returns its answer as text ("" when it has none or the name is unknown).
 */
public abstract class GravityGameEngineAPI {

    public abstract void setupAndStart(String config);

    public abstract void initialize(String inputs);

    /** config: {"clientId": ...} (or "accessToken"). */
    public void setupAndStart(Context context, String config) {
        if (context == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            GravityEngineSDK.setupAndStart(context, json.optString("clientId", json.optString("accessToken")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** inputs: {"name", "version", "openId"}; the result goes to the callback. */
    public void initialize(String inputs, InitializeCallback callback) {
        GravityEngineSDK sdk = getCurrentInstance();
        if (sdk == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(inputs);
            sdk.initialize(json.optString("name"), json.optInt("version"), json.optString("openId"), callback);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage(), new JSONObject());
        }
    }

    /** Bridges whose engine keeps dynamic properties override this. */
    public void setDynamicSuperProperties(String inputs) {
    }

    /** {"status": "PAUSE" | "STOP" | "SAVE_ONLY" | "NORMAL"}. */
    public void setTrackStatus(String trackJson) {
        GravityEngineSDK sdk = getCurrentInstance();
        if (sdk == null) {
            return;
        }
        try {
            sdk.setTrackStatus(GravityEngineSDK.GETrackStatus.valueOf(new JSONObject(trackJson).optString("status")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** {"autoTrackType": [...]}, the types as eventTypeListForJSONArray reads them. */
    public void enableAutoTrack(String inputs) {
        GravityEngineSDK sdk = getCurrentInstance();
        if (sdk == null) {
            return;
        }
        try {
            JSONArray types = new JSONObject(inputs).optJSONArray("autoTrackType");
            sdk.enableAutoTrack(eventTypeListForJSONArray(types == null ? new JSONArray() : types), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Each entry is a bit set: start 1, end 2, click 4, view screen 8, crash 16, install 32. */
    public List<AutoTrackEventType> eventTypeListForJSONArray(JSONArray autoTrackTypeArray) {
        List<AutoTrackEventType> eventTypes = new ArrayList<>();
        for (int index = 0; index < autoTrackTypeArray.length(); index++) {
            int flags = autoTrackTypeArray.optInt(index);
            if ((flags & 1) != 0) eventTypes.add(AutoTrackEventType.APP_START);
            if ((flags & 2) != 0) eventTypes.add(AutoTrackEventType.APP_END);
            if ((flags & 4) != 0) eventTypes.add(AutoTrackEventType.APP_CLICK);
            if ((flags & 8) != 0) eventTypes.add(AutoTrackEventType.APP_VIEW_SCREEN);
            if ((flags & 16) != 0) eventTypes.add(AutoTrackEventType.APP_CRASH);
            if ((flags & 32) != 0) eventTypes.add(AutoTrackEventType.APP_INSTALL);
        }
        return eventTypes;
    }

    /** {"eventName", "properties": {...}}. */
    public void track(String inputs) {
        GravityEngineSDK sdk = getCurrentInstance();
        if (sdk == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(inputs);
            sdk.track(json.optString("eventName"), json.optJSONObject("properties"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The SDK started by setupAndStart, or null before that. */
    public GravityEngineSDK getCurrentInstance() {
        return GravityEngineSDK.sharedInstance();
    }

    public String onGameCallJava(String callName, String callData) {
        try {
            Method method = getClass().getMethod(callName, String.class);
            Object result = method.invoke(this, callData);
            return result == null ? "" : result.toString();
        } catch (NoSuchMethodException e) {
            return "";
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }
}
