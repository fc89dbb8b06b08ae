/*
 * Gets dynamic super properties from a listener supplied at construction, and parses the string it
 * returns on each request.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听方式获取动态属性
 */
public final class UnityListenerDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker{

    public final GravityEngineUnityAPI.DynamicSuperPropertiesTrackerListener myListener;

    public UnityListenerDynamicSuperPropertiesTracker(GravityEngineUnityAPI.DynamicSuperPropertiesTrackerListener listener) {
        this.myListener = listener;
    }
    @Override
    public final JSONObject getDynamicSuperProperties() {
        try {
            String dynamicProperties = myListener.getDynamicSuperPropertiesString();
            return new JSONObject(dynamicProperties);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
