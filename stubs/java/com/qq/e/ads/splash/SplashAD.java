// Stand-in for the GDT (Tencent ads) SDK's SplashAD: it never shows an ad and reports
// "no ad" to the listener, the way a failed load is reported, so the splash screen goes on.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Error code of a load that found no ad to show. */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;

    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, null, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        reportNoAd();
    }

    public void fetchAdOnly() {
        reportNoAd();
    }

    public void showAd(ViewGroup container) {
        reportNoAd();
    }

    private void reportNoAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad")));
    }
}
