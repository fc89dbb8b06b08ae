package com.velbedor.duck.ui.home;

import android.view.View;

/**
 * Every type shows the same save-to-album confirmation for this image path.
 */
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
                dialog.ConfirmDialogs.showConfirm(this.activity, "是否将图片保存到相册？", "取消", "保存",
                        new action.DialogAction(this.activity, this.imagePath, 21, 0));
                // Returning true consumes the long press so no ordinary click follows.
                return true;
            default:
                dialog.ConfirmDialogs.showConfirm(this.activity, "是否将图片保存到相册？", "取消", "保存",
                        new action.DialogAction(this.activity, this.imagePath, 21, 0));
                return true;
        }
    }
}
