package cn.belnoro.android;

import android.content.Context;

import cn.belnoro.android.utils.GELog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics engine: events are built with the super properties and kept, newest last,
 * in a bounded local queue (no server is reached from here).
 */
public class GravityEngineSDK {
    public static final int MAX_EVENTS = 500;
    public static volatile GravityEngineSDK current;

    public enum AutoTrackEventType {APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL}

    public enum GETrackStatus {PAUSE, STOP, SAVE_ONLY, NORMAL}

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public interface AutoTrackEventListener {
        JSONObject eventCallback(AutoTrackEventType type, JSONObject properties);
    }

    public interface IGEGetDeviceInfoCallback {
        void onGetDeviceInfo(String deviceInfo);
    }

    public final Context context;
    public final String clientId;
    public String accountId;
    public GETrackStatus trackStatus = GETrackStatus.NORMAL;
    public DynamicSuperPropertiesTracker dynamicTracker;
    public AutoTrackEventListener autoTrackListener;
    public final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();

    public GravityEngineSDK(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId == null ? "" : clientId;
    }

    public static GravityEngineSDK setupAndStart(Context context, String clientId) {
        GravityEngineSDK sdk = new GravityEngineSDK(context, clientId);
        current = sdk;
        return sdk;
    }

    public static GravityEngineSDK sharedInstance() {
        return current;
    }

    public String getCurrentClientId() {
        return clientId;
    }

    /**
     * Registers the user with the engine. The answer is made here from the request, so the
     * callback runs before this returns.
     */
    public void initialize(String name, int version, String openId, InitializeCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("client_id", clientId);
            request.put("name", name);
            request.put("version", version);
            request.put("open_id", openId == null ? "" : openId);
        } catch (JSONException ignored) {
        }
        if (callback == null) return;
        if (clientId.isEmpty()) {
            callback.onFailed("client id is empty", request);
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("client_id", clientId);
            response.put("is_new", false);
        } catch (JSONException ignored) {
        }
        track("$AppInstall", null);
        callback.onSuccess(response, request);
    }

    public void setTrackStatus(GETrackStatus status) {
        trackStatus = status;
        if (status == GETrackStatus.STOP) {
            synchronized (events) {
                events.clear();
            }
        }
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types, AutoTrackEventListener listener) {
        autoTrackTypes.clear();
        if (types != null) autoTrackTypes.addAll(types);
        autoTrackListener = listener;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        this.accountId = null;
    }

    public void trackRegisterEvent() {
        track("$AppRegister", null);
    }

    public void trackPayEvent(int amount, String currency, String orderId, String payReason, String payMethod) {
        JSONObject props = new JSONObject();
        try {
            props.put("$pay_amount", amount);
            props.put("$pay_type", currency);
            props.put("$order_id", orderId);
            props.put("$pay_reason", payReason);
            props.put("$pay_method", payMethod);
        } catch (JSONException ignored) {
        }
        track("$PayEvent", props);
    }

    /**
     * An auto-track event is kept only when its type was enabled; the listener may replace its
     * properties.
     */
    public void trackAutoEvent(AutoTrackEventType type, JSONObject properties) {
        if (!autoTrackTypes.contains(type)) return;
        JSONObject props = properties == null ? new JSONObject() : properties;
        if (autoTrackListener != null) {
            JSONObject extra = autoTrackListener.eventCallback(type, props);
            if (extra != null) props = extra;
        }
        track(eventName(type), props);
    }

    public static String eventName(AutoTrackEventType type) {
        switch (type) {
            case APP_START:
                return "$AppStart";
            case APP_END:
                return "$AppEnd";
            case APP_CLICK:
                return "$AppClick";
            case APP_VIEW_SCREEN:
                return "$AppViewScreen";
            case APP_CRASH:
                return "$AppCrash";
            default:
                return "$AppInstall";
        }
    }

    public void track(String eventName, JSONObject properties) {
        if (trackStatus == GETrackStatus.PAUSE || trackStatus == GETrackStatus.STOP) return;
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("client_id", clientId);
            if (accountId != null) event.put("account_id", accountId);
            JSONObject props = new JSONObject();
            DynamicSuperPropertiesTracker tracker = dynamicTracker;
            if (tracker != null) copy(tracker.getDynamicSuperProperties(), props);
            copy(properties, props);
            event.put("properties", props);
        } catch (JSONException e) {
            GELog.w("GravityEngine", "bad event " + eventName + ": " + e.getMessage());
            return;
        }
        synchronized (events) {
            events.add(event);
            while (events.size() > MAX_EVENTS) events.remove(0);
        }
        GELog.d("GravityEngine", event.toString());
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
