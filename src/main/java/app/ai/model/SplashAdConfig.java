/*
 * Works out a StoreVerifyAd count and a delete-ads flag when an instance is built, and keeps them
 * in two public fields. The count comes from the config map held by AdConfigStore, tried from the
 * most specific key to the least: version code plus channel, then version code alone, then the
 * bare key. The flag comes from the SettingsStore shared preferences. After that, six per-slot ad
 * values are read through AppContext.PermissionChecker and their results are dropped. The static
 * instance field is not assigned anywhere in this class.
 */
package app.ai.model;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.compat.intent.BaseActivity2;
import app.file.AppContext;
import app.session.AdConfigStore;
import app.session.SettingsStore;
import app.util2.StringUtils;

import com.velbedor.duck.baseutils.MyApplication;

import java.util.HashMap;

/**
 * 读取 StoreVerifyAd 配置值、删除广告开关，并预读各广告位配置
 */
public final class SplashAdConfig extends BaseActivity2 {

    public static SplashAdConfig instance;

    public int storeVerifyAdNum = 0;       //StoreVerifyAd 配置值，读取失败为 0
    /**
     * Stays false unless the preferences hold DelAdsNew and it can be read as a boolean.
     */
    public boolean delAds = false;        //是否删除广告

    public SplashAdConfig() {
        boolean delAdsNew = false;
        MyApplication.getInstance();
        AdConfigStore store = AdConfigStore.getInstance();

        // 依次查找 版本号_渠道_StoreVerifyAd、版本号_StoreVerifyAd、StoreVerifyAd，都没有则为 0
        int parseInt;
        // Any exception here sends control to the catch and gives 0. That covers a missing
        // package, a null metaData, a null store or map, and a value that Integer.parseInt
        // rejects.
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            int versionCode = packageManager.getPackageInfo(MyApplication.getInstance()
                    .getPackageName(), 0).versionCode;
            // With versionCode 12 and UMENG_CHANNEL "abc", the key is "12_abc_StoreVerifyAd". If
            // the channel entry is absent, getString returns null and the key becomes
            // "12_null_StoreVerifyAd".
            String channelKey = versionCode + "_"
                    + packageManager.getApplicationInfo(MyApplication.getInstance()
                    .getPackageName(), 128).metaData.getString("UMENG_CHANNEL") + "_StoreVerifyAd";
            HashMap map = store.configMap;
            // Only this first check uses the local map. The later lookups read store.configMap
            // again, which is the same field.
            if (map != null) {
                String channelValue = (String) map.get(channelKey);
                // A value that StringUtils.isEmpty reports as empty falls through to the next,
                // less specific key. Example: the map holds "12_StoreVerifyAd"="3" and
                // "StoreVerifyAd"="5" but no channel key, so the result is 3.
                if (!StringUtils.isEmpty(channelValue)) {
                    parseInt = Integer.parseInt(channelValue);
                } else {
                    String versionKey = versionCode + "_StoreVerifyAd";
                    String versionValue = (String) store.configMap.get(versionKey);
                    if (!StringUtils.isEmpty(versionValue)) {
                        parseInt = Integer.parseInt(versionValue);
                    } else {
                        String globalValue = (String) store.configMap.get("StoreVerifyAd");
                        if (!StringUtils.isEmpty(globalValue)) {
                            parseInt = Integer.parseInt(globalValue);
                        } else {
                            parseInt = 0;
                        }
                    }
                }
            } else {
                parseInt = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseInt = 0;
        }
        storeVerifyAdNum = parseInt;

        // The contains check leaves delAdsNew false when the key is missing. If the key holds a
        // non-boolean value, getBoolean throws ClassCastException, which the empty catch swallows,
        // so the flag stays false.
        SharedPreferences prefs = SettingsStore.getInstance().sharedPreferences;
        try {
            if (prefs.contains("DelAdsNew")) {
                delAdsNew = prefs.getBoolean("DelAdsNew", false);
            }
        } catch (Exception e) {}
        delAds = delAdsNew;

        // 各广告位配置只读取，不保存
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txSplashNum", 0)).intValue();
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txInsertNum", 0)).intValue();
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txBannerNum", 0)).intValue();
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txBannerNum2", 0)).intValue();
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txMusicNum", 0)).intValue();
        ((Integer) AppContext.PermissionChecker.getConfigValue(MyApplication.getInstance(), "txVideoNum", 0)).intValue();
    }
}
