package cn.belnoro.engine;

import org.json.JSONObject;

/**
 * The uni-app plugin side of the SDK: the plugin registers its callback, the native side sends it
 * messages by name and keeps the dynamic properties the plugin pushes.
 */
public class GravityEngineUniAppAPI {
    GravityEngineUniAppCallBack javaUniAppCallBack = null;
    /** Kept on the native side only; the plugin writes them when asked through javaCallUniApp. */
    JSONObject dynamicProperties = new JSONObject();

    public void onUniAppStart(GravityEngineUniAppCallBack listener) {
        javaUniAppCallBack = listener;
    }

    /** Sends a message to the plugin; nothing happens before onUniAppStart. */
    public final void javaCallUniApp(String callName, String json) {
        if (javaUniAppCallBack != null) {
            javaUniAppCallBack.onJavaNeedCallUniApp(callName, json);
        }
    }

    public interface GravityEngineUniAppCallBack {
        String onJavaNeedCallUniApp(String funcName, String message);
    }
}
