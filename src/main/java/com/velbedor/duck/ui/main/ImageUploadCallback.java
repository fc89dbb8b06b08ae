/*
 * Handles two callbacks for RttActivity: the result of producing a recording file, and the result
 * of uploading an image. A recording result of 0 hands further work to an ActionRunnable on a new
 * thread, while any other code reports an error. After a successful upload, the image is cached
 * locally and then attached to one display segment, tried in this order: the draft buffer, the
 * closest live segment, a stable segment matched by draftId, and finally the activity's own
 * fallback. The image view is refreshed afterwards.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import ui.rtt.adapter.DisplayItem;
import app.callback2.CommandListener;
import app.file.ConvertUtils;
import logging.Logger;

public final class ImageUploadCallback implements CommandListener, ChargeCallback {


    public final String filePath;


    public final String draftId;

    public final RttActivity activity;

    public ImageUploadCallback(RttActivity activity,String filePath,String draftId) {


        this.activity=activity;
        this.filePath=filePath;
        this.draftId=draftId;
    }

    @Override
    public final void cmdResult(int i,String result) {

        // Both outcomes end the saving state and close the dialog, so this runs before the branch.
        this.activity.isSaving2=false;
        this.activity.dismissDialog();

        if (i==0) {

            // Code 0 is the success case. The follow-up runs as ActionRunnable mode 2 on its own
            // thread rather than on the calling thread.
            new Thread(new ActionRunnable(2,this)).start();
            return;

        }

        ConvertUtils.showToast(this.activity,"录音文件生成失败，请重新录制后再试");
        this.activity.handleStartError("录音文件生成失败，自动保存失败");

    }

    @Override
    public final void onError(String info) {

        this.activity.dismissDialog();
        Logger.log(5,"RttQuotaDebug",android.support.v4.media.StringHelpers.builderOf("uploadImage: upload failed, info=",info,", path=").append(this.filePath).toString());

    }

    @Override
    public final void onSuccess(String url) {

        RttActivity rttActivity=this.activity;
        rttActivity.dismissDialog();

        // The local cache is written before binding, whichever segment ends up holding the URL.
        RttActivity.cacheImageToLocal(rttActivity,this.filePath,url);

        // Attach the uploaded image to the segment matching its capture time.
        if (rttActivity.recordMode==2&&!TextUtils.isEmpty(rttActivity.draftText)&&!TextUtils.isEmpty(rttActivity.draftTimeText)&&TextUtils.equals(this.draftId,rttActivity.draftTimeText)) {

            // The draft path is only taken when recordMode is 2, the draft text and time are set,
            // and draftId equals draftTimeText. findOrCreateItem makes sure a segment exists for
            // that time.
            DisplayItem item=rttActivity.findOrCreateItem(rttActivity.draftTimeText);
            // The contains check stops the same URL from being attached twice when a callback
            // repeats.
            if (!item.images.contains(url)) item.addImage(url);
            Logger.log(2,"RttQuotaDebug","bindImageToSegment: bound to WS draft buffer, time="+rttActivity.draftTimeText);

        } else {

            if ((rttActivity.recordMode==0)&&!rttActivity.entries.isEmpty()) {

                DisplayItem item;
                if (rttActivity.entries.isEmpty()) {
                    item=null;

                } else {

                    // draftId is parsed as a time in milliseconds, and the entry nearest that time
                    // receives the image.
                    item=rttActivity.findClosest(RttActivity.parseTimeToMillis(this.draftId));

                }

                if (item!=null) {

                    if (!item.images.contains(url)) item.addImage(url);
                    Logger.log(2,"RttQuotaDebug","bindImageToSegment: bound to tencent temp segment, time="+item.time);

                    // This refreshes and returns here, so the shared refresh at the end does not
                    // run a second time.
                    RttActivity.refreshImage(rttActivity,url);
                    return;

                }

            }

            // If no live segment matched, this looks for a stable segment with the exact draftId.
            // When none is found, bindImageToSegment chooses the target.
            DisplayItem item2=rttActivity.findStableItem(this.draftId);
            if (item2!=null) {

                if (!item2.images.contains(url)) item2.addImage(url);
                Logger.log(2,"RttQuotaDebug","bindImageToSegment: bound to stable segment, time="+item2.time);

            } else {

                rttActivity.bindImageToSegment(url);

            }

        }

        RttActivity.refreshImage(rttActivity,url);

    }

    @Override
    public final void cmdProgress(int i) {

    }


}
