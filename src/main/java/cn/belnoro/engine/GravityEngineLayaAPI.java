/*
 * Connects a Laya runtime to the shared game-engine API in the same way as the Egret bridge.
 * onLayaAppStart stores the context and callback on the static instance held in egretJavaCallApi.
 * ge_onLayaCallNative routes a call through onLayaCallJava and wraps the result as
 * callBackName/callBackData JSON, and onNativeCallLaya pushes wrapped messages back. Properties
 * that Laya sends as dynamicPropertiesForNative are stored for LayaDynamicSuperPropertiesTracker,
 * which setDynamicSuperProperties registers.
 */
package cn.belnoro.engine;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

import app.deviceid.AudioData;

public class GravityEngineLayaAPI extends GravityGameEngineAPI{

    /**
     * Null until onLayaAppStart runs. While it is null, onNativeCallLaya sends nothing.
     */
    GravityEngineLayaCallBack javaLayaCallBack = null;
    @Override
    public void setupAndStart(String inputs) {
        super.setupAndStart(appContext,inputs);
    }

    @Override
    public void setDynamicSuperProperties(String inputs) {
        try {
            // After this runs, each SDK request asks Laya for fresh properties. The inputs string
            // is ignored, nothing happens without a current SDK instance, and errors are
            // swallowed.
            GravityEngineSDK sdkInstance = getCurrentInstance();
            if(sdkInstance==null)
                return;

            sdkInstance.setDynamicSuperPropertiesTracker(new LayaDynamicSuperPropertiesTracker(this));
        }catch (Throwable throwable){

        }
    }

    @Override
    public void initialize(String inputs) {
        // The number 3 passed to AudioData is kept as it stands (any kind but 2 reports to Laya).
        initialize(inputs,new AudioData(3, this));
    }

    Context appContext  = null;
    /**
     * laya runtime 入口
     * @param context
     * @param listener
     */
    public static void onLayaAppStart(Context context, GravityEngineLayaCallBack listener){
        egretJavaCallApi.appContext = context;
        egretJavaCallApi.javaLayaCallBack = listener;

    }
    /**
     * 原生层智能分发不同的laya调用
     * @param funcName
     * @param data
     * @return
     */
    public static String ge_onLayaCallNative(String funcName,String data){
        // The name and data arrive as separate arguments, and the name is not checked here. An
        // empty name still gets a wrapped reply, with empty callBackData.
        return fetchLayaCallBackStr(funcName,egretJavaCallApi.onLayaCallJava(funcName,data));
    }

    private static String fetchLayaCallBackStr(String callbackName,String retString) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callBackName",callbackName);
            jsonObject.put("callBackData",retString);
        }catch (Throwable e){}
        return jsonObject.toString();
    }

    /**
     * 先接收再分发（分发到对应的平台方法）
     * @param callName
     * @param callData
     * @return
     */

    public String onLayaCallJava(String callName, String callData) {
        try {
            //==========原生层智能分发调用============
            if (!TextUtils.isEmpty(callName)) {
                //动态公共属性只保存在原生层，不再分发
                if(callName.equals("dynamicPropertiesForNative") && !TextUtils.isEmpty(callData)) {
                    // Empty callData is dispatched normally. Invalid JSON is logged and leaves the
                    // stored properties unchanged.
                    dynamicProperties = new JSONObject(callData);
                    return "";
                }

                //给Laya返回结果
                return onGameCallJava(callName,callData);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        return "";
    }


    public GravityEngineLayaAPI() {
        // Starts as an empty object, so the tracker does not return null before Laya sends
        // properties.
        dynamicProperties =new JSONObject();
    }
    /**
     * The single instance used by onLayaAppStart and ge_onLayaCallNative.
     */
    private static final GravityEngineLayaAPI egretJavaCallApi = new GravityEngineLayaAPI();
    JSONObject dynamicProperties;

    public final void onNativeCallLaya(String callName, String json){
        //原生主动发消息给JS. 包装最终JSON,告知JS现在点的是哪个方法回调方法
        if(javaLayaCallBack != null){
            String jsonMsg =fetchLayaCallBackStr(callName,json);
            javaLayaCallBack.onJavaNeedCallLaya(jsonMsg);
        }

    }

    /**
     * Receives the wrapped JSON message. onNativeCallLaya ignores the return value.
     */
    public interface GravityEngineLayaCallBack{
        String onJavaNeedCallLaya(String message);
    }
}
