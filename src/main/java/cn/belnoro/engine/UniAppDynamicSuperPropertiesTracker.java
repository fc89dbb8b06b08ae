/*
 * Supplies dynamic super properties for uni-app. Each request calls javaCallUniApp with
 * ge_setDynamicSuperProperties, then returns whatever the API's dynamicProperties field holds once
 * that call has returned.
 */
package cn.belnoro.engine;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

/**
 * 这里的原理是调用 uniapp的 某个uniapp插件方法
 */
public final class UniAppDynamicSuperPropertiesTracker implements GravityEngineSDK.DynamicSuperPropertiesTracker {

    public final GravityEngineUniAppAPI api;

    public UniAppDynamicSuperPropertiesTracker( GravityEngineUniAppAPI unityAPI) {
        this.api = unityAPI;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        //获取当前api对象 api在某方法里 自动赋值
        GravityEngineUniAppAPI myAPI = this.api;

        try {
            myAPI.javaCallUniApp("ge_setDynamicSuperProperties", "msg from java");
            //从java层获取属性
            JSONObject properties = myAPI.dynamicProperties;
            return properties;
        }catch(Throwable e){
            // A failure, including one thrown by javaCallUniApp, still returns the stored object
            // rather than an empty one.
            e.printStackTrace();
            return  myAPI.dynamicProperties;
        }
    }
}
