/*
 * Exposes sharing methods to JavaScript in the web view through @JavascriptInterface. jointWX
 * shares an image to WeChat through the Umeng ShareAction API. It uses a single share helper that
 * is created once and then rebound to the calling activity. That helper's target supplies the
 * context and activity, and its host acts as the share callback.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public final class WeChatShareBridge {
    public final WebviewActivity activity;

    public WeChatShareBridge(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @JavascriptInterface
    public void jointQQ(String str, String str2, String str3) {
    }

    @JavascriptInterface
    public void jointWX(String shareTitle, String imagePath) {
        // A null image path does nothing. An empty path shares invite.jpg from the external image
        // directory. Any other path is passed to UMImage as given.
        if (imagePath != null) {
            WebviewActivity webviewActivity = this.activity;
            ShareUtils.ShareHelper helper;
            // Reuse the shared helper instance, rebinding it to this activity
            synchronized (ShareUtils.ShareHelper.class) {
                // WebView calls interface methods off the main thread, so the lazy creation and
                // rebinding of the shared instance are done under the class lock.
                ShareUtils.ShareHelper current = ShareUtils.ShareHelper.instance;
                if (current == null) {
                    ShareUtils.ShareHelper.instance = new ShareUtils.ShareHelper(webviewActivity, 0);
                } else {
                    // An existing helper is pointed at this activity, so the share opens from the
                    // web view that asked for it.
                    current.target = webviewActivity;
                }
                helper = ShareUtils.ShareHelper.instance;
            }
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

            System.currentTimeMillis();
            helper.getClass();
            UMImage image;
            if (TextUtils.isEmpty(imagePath)) {
                String invitePath = app.session.StoragePaths.getExternalImageDir() + "invite.jpg";
                image = new UMImage(((Context) helper.target), new File(invitePath));
            } else {
                image = new UMImage((Context) helper.target, imagePath);
            }
            // The helper's target must be an Activity for ShareAction, and its host must implement
            // UMShareListener, or these casts throw ClassCastException.
            new ShareAction((Activity) (Context) helper.target)
                    .setPlatform(platform).withMedia(image).setCallback((UMShareListener) helper.host).share();
        }
    }
}
