// Stand-in for Alipay's AuthTask (Alipay sign-in). No Alipay service is reachable here: an
// authorization answers "failed" (resultStatus 4000) through the result map the caller reads.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;
    private boolean loadingShown;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        loadingShown = showLoading;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        a(this);
        return result;
    }

    /** Hides the task's loading state. */
    public static void a(AuthTask task) {
        task.loadingShown = false;
    }
}
