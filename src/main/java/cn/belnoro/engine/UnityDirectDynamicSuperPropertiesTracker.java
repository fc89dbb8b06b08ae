/*
 * Reads dynamic super properties by calling Unity synchronously for DynamicSuperProperties and
 * parsing the returned string. Any failure, including a reply that cannot be parsed, yields an
 * empty object.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

public final class UnityDirectDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker{
    @Override
    public final JSONObject getDynamicSuperProperties() {
        try {
            String dynamicProperties = GravityEngineUnityAPI.javaCallUnity("DynamicSuperProperties","");
            return new JSONObject(dynamicProperties);
        } catch (Throwable e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
