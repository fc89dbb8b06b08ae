package cn.belnoro.engine;

/**
 * The Unity side of the SDK: Unity registers its callback, and the native side asks it for
 * values (dynamic properties, auto-track properties) by name.
 */
public class GravityEngineUnityAPI {
    static GravityEngineUnityCallBack unityCallBack;

    /** Unity's entry: the callback answers javaCallUnity. */
    public static void onUnityAppStart(GravityEngineUnityCallBack callBack) {
        unityCallBack = callBack;
    }

    /** Unity's answer to the named call, "" before Unity has registered. */
    public static String javaCallUnity(String callName, String data) {
        GravityEngineUnityCallBack callBack = unityCallBack;
        return callBack == null ? "" : callBack.onJavaNeedCallUnity(callName, data);
    }

    public interface GravityEngineUnityCallBack {
        String onJavaNeedCallUnity(String funcName, String message);
    }

    /** Unity's handler of auto-track events: gets the type flags and properties, returns the properties to send. */
    public interface AutoTrackEventTrackerListener {
        String eventCallback(int type, String properties);
    }

    /** Unity's source of dynamic properties, as a JSON object text. */
    public interface DynamicSuperPropertiesTrackerListener {
        String getDynamicSuperPropertiesString();
    }
}
