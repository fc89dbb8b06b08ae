package app.analytics.cache;

import android.content.Context;

import org.json.JSONObject;

/** The process's analytics storage: one unprefixed preference cache shared by every caller. */
public final class ClickListener2 {
    public static ClickListener2 holder;
    public final AnalyseCache prefs;

    public ClickListener2(Context context) {
        this.prefs = new AnalyseCache(context);
    }

    public static synchronized ClickListener2 getHolder(Context context) {
        if (holder == null) {
            holder = new ClickListener2(context.getApplicationContext());
        }
        return holder;
    }

    /** Stores the Huawei install referrer as JSON text; an empty object marks it as unavailable. */
    public final void saveReferrer(JSONObject referrer) {
        prefs.setValue(StorageKey.HUAWEI_REFERRER, referrer.toString());
    }
}
