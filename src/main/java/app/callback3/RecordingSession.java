/*
 * Runnable that captures WeChatServiceActivity's image view as a bitmap and stores it. When
 * saveToAlbum is true, it posts a BackgroundTask with the bitmap on the activity. Otherwise it
 * saves to the gallery directly and shows a success toast. Afterwards it posts an RttDispatchTask.
 * Any exception along the way shows the failure toast.
 */
package app.callback3;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.oaid.BackgroundTask;
import app.task.MessageToaster;
import app.task.RttDispatchTask;

import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

public final class RecordingSession implements Runnable {
    public final WeChatServiceActivity activity;
    public final View view;
    public final boolean saveToAlbum;

    public RecordingSession(WeChatServiceActivity weChatServiceActivity, ImageView imageView, boolean saveToAlbum) {
        this.activity = weChatServiceActivity;
        this.view = imageView;
        this.saveToAlbum = saveToAlbum;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        int i = WeChatServiceActivity.defaultValue;
        WeChatServiceActivity weChatServiceActivity = this.activity;
        weChatServiceActivity.getClass();
        Bitmap captureView;
        try {
            captureView = WeChatServiceActivity.captureView(view);
        } catch (Exception e) {
            MessageToaster.show("保存失败");
            return;
        }
        // A null capture skips saving but still falls through to post the follow-up task.
        if (captureView != null) {
            boolean save = this.saveToAlbum;
            try {
                if (save) {
                    weChatServiceActivity.postDelayed(new BackgroundTask(weChatServiceActivity, captureView, 28, 0), 0L);
                } else {
                    GalleryUtils.saveBitmapToGallery(weChatServiceActivity, captureView);
                    MessageToaster.show("成功保存到相册");
                }
            } catch (Exception e) {
                MessageToaster.show("保存失败");
                // A failed save returns early, so the follow-up task is not posted in that case.
                return;
            }
        }
        try {
            // Reached after a successful save or a null capture, never after a capture exception.
            weChatServiceActivity.postDelayed(new RttDispatchTask(18, weChatServiceActivity), 0L);
        } catch (Exception e) {
            MessageToaster.show("保存失败");
        }
    }
}
