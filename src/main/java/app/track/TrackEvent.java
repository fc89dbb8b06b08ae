package app.track;

import android.util.Log;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

/**
 * A conversion event (register, purchase...): its name and properties go to the analytics engine
 * when it runs, and to the log under the given tag.
 */
public final class TrackEvent {
    public final String name;
    public Object about;
    public JSONObject payload;

    public TrackEvent(String name) {
        this.name = name;
    }

    public void send(String tag) {
        JSONObject properties = payload == null ? new JSONObject() : payload;
        Log.i(tag, name + " " + properties);
        GravityEngineSDK sdk = GravityEngineSDK.sharedInstance();
        if (sdk != null) {
            sdk.track(name, properties);
        }
    }
}
