/*
 * Reports a completed registration through three channels in sequence. It first syncs the identity
 * for the given source with the current session id. It then sends a "register" tracking event
 * whose payload marks the method and success, and makes a REGISTER request through the identity
 * provider. Last, it queues a task on the helper's SDK only if that SDK has been set.
 */
package app.ai.model;

import android.content.Context;

import cn.belnoro.android.GravityEngineSDK;

import com.velbedor.duck.baseutils.utils.GravityEngineHelper;

import app.data.UserProfile;
import app.gravity.GravityTask;
import app.oaid.identity.EventType;
import app.oaid.identity.OaidProvider;
import app.track.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask {
    public final Context context;
    public final PaymentRetainManager owner;
    public final String source;

    public RegisterTask(PaymentRetainManager manager, String source, Context context) {
        this.owner = manager;
        this.source = source;
        this.context = context;
    }

    public final void register() throws JSONException {
        PaymentRetainManager.syncBellIdentity(source, UserProfile.sessionId);
        JSONObject payload = new JSONObject();
        payload.put("method", "lyduck");
        payload.put("is_success", true);
        TrackEvent trackEvent = new TrackEvent("register");
        trackEvent.about = null;
        trackEvent.payload = payload;
        trackEvent.send("Convert:Register");

        OaidProvider oaidProvider = OaidProvider.getInstance();
        context.getApplicationContext();
        oaidProvider.sendRequest(EventType.REGISTER, null, null);
        GravityEngineHelper gravityEngineHelper = GravityEngineHelper.getInstance();
        // The null check and the submit run under the helper's monitor, so code that also locks
        // the helper cannot change sdk between them.
        synchronized (gravityEngineHelper) {
            GravityEngineSDK sdk = gravityEngineHelper.sdk;
            // If the SDK is not set up yet, this step is skipped silently and nothing is queued
            // for later.
            if (sdk != null) {
                gravityEngineHelper.submit(new GravityTask(3, sdk));
            }
        }
    }
}
