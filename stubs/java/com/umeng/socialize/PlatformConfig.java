// Stand-in for Umeng share's PlatformConfig: platform keys are accepted and kept, nothing more.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String fileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }
}
