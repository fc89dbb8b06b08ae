/*
 * Connects a Flutter runtime to the shared game-engine API. onFlutterAppStart stores the context
 * and callback on one static instance. setupAndStart passes that context on, and initialize
 * reports its results to Flutter through FlutterInitializeCallback. Calls from Flutter enter at
 * ge_onFlutterCallNative and go straight to onGameCallJava without wrapping the result. The class
 * also overrides how track status and auto-track type lists are decoded from JSON.
 */
package cn.belnoro.engine;

import android.content.Context;

import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.GravityEngineSDK.AutoTrackEventType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GravityEngineFlutterAPI extends GravityGameEngineAPI{

    @Override
    public void setupAndStart(String config) {
        // Uses the context stored by onFlutterAppStart, which is null if that call has not run
        // yet.
        super.setupAndStart(appContext,config);
    }

    @Override
    public void initialize(String inputs) {
        super.initialize(inputs,new FlutterInitializeCallback(this));
    }

    @Override
    public void setTrackStatus(String trackJson) {
        try {
            GravityEngineSDK sdkInstance = getCurrentInstance();
            if(sdkInstance==null)
                return;
            // For example, {"status":1} selects GETrackStatus.values()[1], the second declared
            // constant. A missing status key changes nothing, and a non-numeric value reads as 0.
            // A number outside the enum's range throws, and the exception is caught and logged.
            JSONObject jsonObject = new JSONObject(trackJson);
            if(jsonObject.has("status")) {
                int status = jsonObject.optInt("status");
                sdkInstance.setTrackStatus(GravityEngineSDK.GETrackStatus.values()[status]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    Context appContext  = null;
    /**
     * Flutter runtime 入口
     * @param context
     * @param listener
     */
    public static void onFlutterAppStart(Context context, GravityEngineFlutterCallBack listener){
        // These fields are set on the static instance that ge_onFlutterCallNative also uses.
        flutterJavaCallApi.appContext = context;
        flutterJavaCallApi.javaFlutterCallBack = listener;

    }
    /**
     * 原生层智能分发不同的Flutter调用
     * @param method
     * @param data
     * @return
     */
    public static String ge_onFlutterCallNative(String method,String data){
            // Unlike the Egret and Laya entry points, the result is returned as it is, not wrapped
            // in callBackName/callBackData JSON.
            return flutterJavaCallApi.onFlutterCallJava(method,data);
    }



    public String onFlutterCallJava(String callName,String callData) {

            return onGameCallJava(callName,callData);

    }
    private static final GravityEngineFlutterAPI flutterJavaCallApi = new GravityEngineFlutterAPI();

    /**
     * Also read by FlutterInitializeCallback, which skips sending while this is null.
     */
    GravityEngineFlutterCallBack javaFlutterCallBack = null;

    @Override
    public List<AutoTrackEventType> eventTypeListForJSONArray(JSONArray autoTrackTypeArray){
        // Each entry is an integer code. Unknown codes and non-numeric entries, which optInt reads
        // as 0, add nothing, and repeated codes add repeated types.
        List<AutoTrackEventType> eventTypes = new ArrayList<AutoTrackEventType>();
        for (int index = 0; index < autoTrackTypeArray.length(); index++) {
            int behaviorInt = autoTrackTypeArray.optInt(index);
            switch (behaviorInt) {
                case 1:
                    eventTypes.add(AutoTrackEventType.APP_START);
                    break;

                case 2:
                    eventTypes.add(AutoTrackEventType.APP_END);
                    break;

                case 3:
                    eventTypes.add(AutoTrackEventType.APP_CRASH);
                    break;

                case 4:
                    eventTypes.add(AutoTrackEventType.APP_INSTALL);
                    break;
                case 5:
                    eventTypes.add(AutoTrackEventType.APP_VIEW_SCREEN);
                    break;

                // Code 7 adds the five types above and then falls into case 6, so it yields six
                // types ending with APP_CLICK. For example, [1,7] gives seven entries, with
                // APP_START twice.
                case 7:
                    eventTypes.add(AutoTrackEventType.APP_START);
                    eventTypes.add(AutoTrackEventType.APP_END);
                    eventTypes.add(AutoTrackEventType.APP_CRASH);
                    eventTypes.add(AutoTrackEventType.APP_INSTALL);
                    eventTypes.add(AutoTrackEventType.APP_VIEW_SCREEN);
                    //全部类型，继续添加 APP_CLICK
                case 6:
                    eventTypes.add(AutoTrackEventType.APP_CLICK);
                    break;
                default:
                    break;
            }
        }
        return eventTypes;
    }
    /**
     * funcName tells Flutter which callback this is, such as InitializeCallback_onSuccess.
     * FlutterInitializeCallback ignores the return value.
     */
    public interface GravityEngineFlutterCallBack{
        String onJavaNeedCallFlutter(String funcName,String message);
    }
}
