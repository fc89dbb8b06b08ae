/*
 * Connects an Egret runtime to the shared game-engine API. onEgretAppStart stores the context and
 * Egret callback on one static instance, and setupAndStart passes on that context, which is null
 * if that call has not run. Calls from Egret arrive as JSON in ge_onEgretCallNative, are routed
 * through onEgretCallJava to onGameCallJava, and the result returns wrapped as
 * callBackName/callBackData JSON. onNativeCallEgret pushes messages the other way with the same
 * wrapping. Properties sent by Egret are kept in dynamicProperties for
 * EgretDynamicSuperPropertiesTracker to read.
 */
package cn.belnoro.engine;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

import adapter.DialogClickListener;

public class GravityEngineEgretAPI extends GravityGameEngineAPI{

    /**
     * Set only by onEgretAppStart. While it is null, onNativeCallEgret drops its messages.
     */
    GravityEngineEgretCallBack javaEgretCallBack = null;
    @Override
    public void setupAndStart(String inputs) {
        setupAndStart(appContext,inputs);
    }

    @Override
    public void setDynamicSuperProperties(String inputs) {
        try {
            // Registers a tracker that asks Egret for fresh properties on each SDK request. The
            // inputs string is not used, nothing happens without a current SDK instance, and
            // errors are swallowed.
            GravityEngineSDK sdkInstance = getCurrentInstance();
            if(sdkInstance==null)
                return;

            sdkInstance.setDynamicSuperPropertiesTracker(new EgretDynamicSuperPropertiesTracker(this));
        }catch (Throwable throwable){

        }
    }

    @Override
    public void initialize(String inputs) {
        initialize(inputs,new DialogClickListener(1, this));
    }

    Context appContext  = null;
    /**
     * egret runtime 入口
     * @param context
     * @param listener
     */
    public static void onEgretAppStart(Context context, GravityEngineEgretCallBack listener){
        // These fields are set on the static instance, so ge_onEgretCallNative, which uses the
        // same instance, sees them.
        egretJavaCallApi.appContext = context;
        egretJavaCallApi.javaEgretCallBack = listener;

    }
    /**
     * 原生层智能分发不同的egret调用
     * @param data
     * @return
     */
    public static String ge_onEgretCallNative(String data){
        try {
            // For example, a name of "track" and data of "{}" call onEgretCallJava("track","{}")
            // and return the result wrapped under callBackName "track". An empty name, invalid
            // JSON or any exception returns "{}" instead.
            JSONObject object = new JSONObject(data);
            String callName = object.optString("functionName");
            String callData = object.optString("functionData");

            //==========原生层智能分发调用============
            if (!TextUtils.isEmpty(callName)) {
                String retString = egretJavaCallApi.onEgretCallJava(callName, callData);

                String returnString = fetchEgretCallBackStr(callName, retString);




                return returnString;
            }
        }catch (Throwable e){

        }

        return  "{}";
    }

    private static String fetchEgretCallBackStr(String callbackName,String retString) {
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callBackName",callbackName);
            // With org.json, putting a null value removes the key, so a null result leaves
            // callBackData absent.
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
    
    public String onEgretCallJava(String callName,String callData) {
        try {
            //==========原生层智能分发调用============
            if (!TextUtils.isEmpty(callName)) {
                //动态公共属性只保存在原生层，不再分发
                if(callName.equals("dynamicPropertiesForNative") && !TextUtils.isEmpty(callData)) {
                    // Empty callData falls through and is dispatched to onGameCallJava like any
                    // other call. Invalid JSON throws before the assignment, is logged, and leaves
                    // the stored properties unchanged.
                    dynamicProperties = new JSONObject(callData);
                    return "";
                }

                //给Egret返回结果
                return onGameCallJava(callName,callData);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // An empty name or any failure returns an empty string.
        return "";
    }


    public GravityEngineEgretAPI() {
        // Starts as an empty object, so the tracker returns {} rather than null before Egret sends
        // any properties.
        dynamicProperties =new JSONObject();
    }
    /**
     * The single instance used by onEgretAppStart and ge_onEgretCallNative.
     */
    private static final GravityEngineEgretAPI egretJavaCallApi = new GravityEngineEgretAPI();
    JSONObject dynamicProperties;

    public final void onNativeCallEgret(String callName, String json){
        //原生主动发消息给JS. 包装最终JSON,告知JS现在点的是哪个方法回调方法
        if(javaEgretCallBack != null){
            String jsonMsg =fetchEgretCallBackStr(callName,json);
            javaEgretCallBack.onJavaNeedCallEgret(jsonMsg);
        }

    }

    /**
     * Implemented on the Egret side and receives the wrapped JSON string. onNativeCallEgret
     * ignores the return value.
     */
    public interface GravityEngineEgretCallBack{
        String onJavaNeedCallEgret(String message);
    }
}
