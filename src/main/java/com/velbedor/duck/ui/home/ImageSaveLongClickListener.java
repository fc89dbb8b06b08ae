/*
 * On a long click, asks through a confirm dialog whether to save the image at imagePath to the
 * gallery. onConfirm is passed as the dialog's callback and performs the save when button index 1
 * is chosen. The activity resolves the path before it is decoded.
 */
package com.velbedor.duck.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velbedor.duck.baseutils.utils.GalleryUtils;

import java.io.IOException;

public final class ImageSaveLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final RttSegmentDetailsActivity activity;
    public final String imagePath;

    public ImageSaveLongClickListener(RttSegmentDetailsActivity activity, String imagePath, int i) {
        this.type = i;
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        switch (this.type) {
            case 0:
                // Returning true marks the long click as handled, so Android does not also deliver
                // it as a normal click.
                app.login.DefaultWorkRecordSeeder.showTipDialog(this.activity, "是否将图片保存到相册？", "取消", "保存",
                        this::onConfirm);
                return true;
            default:
                app.login.DefaultWorkRecordSeeder.showTipDialog(this.activity, "是否将图片保存到相册？", "取消", "保存",
                        this::onConfirm);
                return true;
        }
    }

    /** The confirm button (1) saves the image into the album; a failure shows a toast. */
    public final void onConfirm(int pos) {
        if (pos != 1) {
            return;
        }
        try {
            // decodeFile returns null for a missing or undecodable file. Turning that null into an
            // IOException sends it to the same failure toast as an error while saving; only
            // IOException is caught here.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.resolveImagePath(imagePath));
            if (bitmap == null) {
                throw new IOException("image not readable");
            }
            GalleryUtils.saveBitmapToGallery(activity, bitmap);
            app.file.ConvertUtils.showToast(activity, "已保存到相册");
        } catch (IOException e) {
            app.file.ConvertUtils.showToast(activity, "保存失败");
        }
    }
}
