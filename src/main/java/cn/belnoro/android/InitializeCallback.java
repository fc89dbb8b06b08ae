package cn.belnoro.android;

import org.json.JSONObject;

/**
 * Result of GravityEngineSDK.initialize: onSuccess gets the server's answer and the sent body.
 */
public interface InitializeCallback {
    void onSuccess(JSONObject response, JSONObject request);

    void onFailed(String message, JSONObject request);
}
