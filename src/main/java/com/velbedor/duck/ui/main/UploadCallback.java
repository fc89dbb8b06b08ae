/*
 * Handles callbacks for an RttActivity image. The upload result uses the local path held in kind.
 * The menu callback treats kind as an image URL and, for item 1, downloads that image and saves it
 * to the gallery.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import app.callback.ItemClickListener;
import logging.Logger;
import app.file.ConvertUtils;

public final class UploadCallback implements ChargeCallback, ItemClickListener {
    public final RttActivity target;
    public final String kind;

    @Override
    public final void onError(String msg) {
        // Both upload outcomes dismiss the progress dialog first.
        this.target.dismissDialog();
        Logger.log(5, "RttQuotaDebug",
                android.support.v4.media.StringHelpers.builderOf("uploadImage: upload failed, info=", msg, ", path=")
                        .append(this.kind).toString());
    }

    @Override
    public final void onItemsClick(int which) {
        if (which == 1) {
            BaseActivity act = this.target;
            Logger.log(2, "RttQuotaDebug", "saveImageToGallery: url=" + this.kind);
            // An empty URL only shows a toast and starts no thread.
            if (TextUtils.isEmpty(this.kind)) {
                ConvertUtils.showToast(act, "图片URL为空");
            } else {
                String url = this.kind;
                Logger.log(2, "RttQuotaDebug",
                        android.support.v4.media.StringHelpers.concat("downloadAndSaveImage: url=", url));
                act.showDialog("正在保存图片...");
                // The download runs on a new thread; the dialog shown above is left open when this
                // method returns.
                new Thread(new ActivityTaskRunnable(act, url, 3)).start();
            }
        }
    }

    @Override
    public final void onSuccess(String url) {
        RttActivity act = this.target;
        act.dismissDialog();
        Logger.log(2, "RttQuotaDebug",
                android.support.v4.media.StringHelpers.concat("uploadImage: upload success, url=", url));
        // The local path is cached under the returned URL; after that, the URL is bound to the
        // segment and cached on its own.
        RttActivity.cacheImageToLocal(act, this.kind, url);
        act.bindImageToSegment(url);
        RttActivity.cacheImageUrl(act, url);
    }
    public UploadCallback(RttActivity rttActivity, String str) {
        this.target = rttActivity;
        this.kind = str;
    }
}
