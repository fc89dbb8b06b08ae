package cn.belnoro.engine;

import org.json.JSONObject;

/**
 * The Cocos Creator side of the SDK: Cocos registers its callback, the native side sends it
 * messages by name and keeps the dynamic properties Cocos pushes.
 */
public class GravityEngineCocosCreatorAPI {
    GravityEngineCocosCallBack javaCocosCallBack = null;
    /** Kept on the native side only; Cocos writes them when asked through javaCallCocos. */
    JSONObject dynamicProperties = new JSONObject();

    public void onCocosAppStart(GravityEngineCocosCallBack listener) {
        javaCocosCallBack = listener;
    }

    /** Sends a message to Cocos; nothing happens before onCocosAppStart. */
    public final void javaCallCocos(String callName, String json) {
        if (javaCocosCallBack != null) {
            javaCocosCallBack.onJavaNeedCallCocos(callName, json);
        }
    }

    public interface GravityEngineCocosCallBack {
        String onJavaNeedCallCocos(String funcName, String message);
    }
}
