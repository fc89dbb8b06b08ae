package app.analytics.api;

import android.content.Context;

import app.analytics.referrer.ReferrerInfo;

/** A source of install referrer data that may or may not be present on the device. */
public interface ReferrerSource {
    ReferrerInfo getReferrerInfo(Context context);

    boolean isEnabled(Context context);
}
