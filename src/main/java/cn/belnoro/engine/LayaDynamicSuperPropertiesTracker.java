/*
 * Supplies dynamic super properties for Laya. Each request sends ge_setDynamicSuperProperties
 * through onNativeCallLaya, then returns the API's dynamicProperties. onLayaCallJava replaces that
 * field when Laya answers with dynamicPropertiesForNative.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

public final class LayaDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker {

    public final GravityEngineLayaAPI api;

    public LayaDynamicSuperPropertiesTracker(GravityEngineLayaAPI unityAPI) {
        this.api =unityAPI;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        GravityEngineLayaAPI myApi = api;
        try {

            api.onNativeCallLaya("ge_setDynamicSuperProperties", "");

            JSONObject jsonObject = myApi.dynamicProperties;
            return jsonObject;
        }catch(Throwable e){
            // The stored object is returned even on failure, so callers get the last properties
            // that were saved.
            e.printStackTrace();
            return  myApi.dynamicProperties;
        }
    }
}
