package cn.belnoro.android.aop;

import android.os.Bundle;
import android.view.View;

import cn.belnoro.android.GravityEngineSDK;

import org.json.JSONObject;

/**
 * Page-view tracking of fragments: a fragment counts as shown when it resumes, is made visible or
 * is un-hidden.
 */
public final class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        trackScreen(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) trackScreen(fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) trackScreen(fragment);
    }

    static void trackScreen(Object fragment) {
        GravityEngineSDK sdk = GravityEngineSDK.sharedInstance();
        if (sdk == null || fragment == null) return;
        JSONObject props = new JSONObject();
        GravityEngineAutoTrackHelper.put(props, "$screen_name", fragment.getClass().getName());
        sdk.trackAutoEvent(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN, props);
    }
}
