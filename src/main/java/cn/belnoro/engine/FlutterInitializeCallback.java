/*
 * Forwards SDK initialization results to Flutter. A failure sends its message string under
 * InitializeCallback_onFailed, and a success sends the first JSON object's text under
 * InitializeCallback_onSuccess. Both do nothing while the API's javaFlutterCallBack is null, and
 * the second success object is never forwarded.
 */
package cn.belnoro.engine;

import cn.belnoro.android.InitializeCallback;

import org.json.JSONObject;

public final class FlutterInitializeCallback implements InitializeCallback {
    public final GravityEngineFlutterAPI api;

    public FlutterInitializeCallback(GravityEngineFlutterAPI api)
    {
        this.api  = api;
    }
    @Override
    public final void onFailed(String s, JSONObject jsonObject) {
        if( api.javaFlutterCallBack != null)
        api.javaFlutterCallBack.onJavaNeedCallFlutter("InitializeCallback_onFailed",s);
    }
    @Override
    public final void onSuccess(JSONObject jsonObject, JSONObject jsonObject1) {
        if( api.javaFlutterCallBack != null)
        api.javaFlutterCallBack.onJavaNeedCallFlutter("InitializeCallback_onSuccess",jsonObject.toString());
    }
}
