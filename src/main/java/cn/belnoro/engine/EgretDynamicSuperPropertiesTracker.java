/*
 * Supplies dynamic super properties for Egret. Each request posts a ge_setDynamicSuperProperties
 * message to Egret through onNativeCallEgret, then returns the API's dynamicProperties field.
 * onEgretCallJava replaces that field when Egret answers with dynamicPropertiesForNative.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

/**
 * 这里的原理是调用 Egret的方法
 */
public final class EgretDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker {

    public final GravityEngineEgretAPI api;

    public EgretDynamicSuperPropertiesTracker(GravityEngineEgretAPI unityAPI) {
        this.api =unityAPI;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        GravityEngineEgretAPI myApi = api;
        try {

            // If no Egret callback is registered, nothing is sent and the stored object is
            // returned as it is.
            api.onNativeCallEgret("ge_setDynamicSuperProperties", "");

            JSONObject jsonObject = myApi.dynamicProperties;
            return jsonObject;
        }catch(Throwable e){
            e.printStackTrace();
            return  myApi.dynamicProperties;
        }
    }
}
