package app.js;

import org.json.JSONObject;

/**
 * Hands a result back to the web page that asked for it.
 */
public interface JsCallback {
    void onData(JSONObject data);
}
