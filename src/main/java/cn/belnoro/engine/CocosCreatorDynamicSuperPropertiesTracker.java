/*
 * Supplies dynamic super properties from the Cocos Creator side. Each request first sends the
 * stored call name to Cocos through javaCallCocos, then returns the object held in the API's
 * dynamicProperties field at that moment.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

public final class CocosCreatorDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker {

    public final GravityEngineCocosCreatorAPI api;
    public final String callName;

    public CocosCreatorDynamicSuperPropertiesTracker(GravityEngineCocosCreatorAPI creatorAPI, String callName) {
        this.api = creatorAPI;
        this.callName = callName;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        GravityEngineCocosCreatorAPI myAPI = api;
        try {
            // The call's return value is ignored, so the result is whatever dynamicProperties
            // holds once javaCallCocos returns.
            api.javaCallCocos(callName, "msg from java");
            //获取当前api对象 api在某方法里 自动赋值
            JSONObject properties = myAPI.dynamicProperties;

            return properties;
        } catch (Throwable e) {
            e.printStackTrace();
            return myAPI.dynamicProperties;
        }
    }
}
