package app.oaid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.my.ocr.ui.camera.AudioData;
import com.my.ocr.ui.camera.CameraView;
import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.ai.model.OssCredentialManager;
import app.ai.model.StatusCallback;
import app.audio.picker2.AudioScanThread;
import app.media.CaptureHolder;
import app.media.PreviewFrameCallback;
import app.pay.AliOrderCallback;
import app.task.MessageToaster;
import base.BaseFragment;

/**
 * One piece of background or UI-thread work; kind names it and fixes the types of target and
 * payload: 0 holds a camera control and its capture (no work), 2 refreshes the OSS credential,
 * 5 enables a view again, 18 checks a camera preview frame for light, 21 writes a taken picture to
 * its file, 22 shows a fragment's message, 23 runs the visitor login again, 24 pays an Alipay
 * order, 27 hands audio scan results to the list, 28 saves a picture to the album.
 */
public class BackgroundTask implements Runnable {

    /** Below this average brightness (0..255) a preview frame counts as too dark. */
    public static final int DARK_LUMA = 40;

    public final Object target;
    public final Object payload;
    public final int kind;

    public BackgroundTask(Object target, Object payload, int kind, int unused) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    public BackgroundTask(int kind) {
        this(null, null, kind, 0);
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                try {
                    OssCredentialManager.fetchCredential();
                } finally {
                    OssCredentialManager.refreshing.set(false);
                }
                return;
            case 5:
                ((View) payload).setEnabled(true);
                return;
            case 18: {
                AudioData control = ((PreviewFrameCallback) target).activity;
                byte[] frame = (byte[]) payload;
                int pixels = control.parameters.getPreviewSize().width * control.parameters.getPreviewSize().height;
                // NV21: the first width*height bytes are the brightness plane; every 16th is enough.
                long sum = 0;
                int count = 0;
                for (int i = 0; i < pixels && i < frame.length; i += 16) {
                    sum += frame[i] & 0xff;
                    count++;
                }
                CameraView view = control.view;
                if (view != null && count > 0) {
                    view.showHint(sum / count < DARK_LUMA ? CameraView.HINT_TOO_DARK : CameraView.HINT_NONE);
                }
                return;
            }
            case 21: {
                CaptureHolder holder = (CaptureHolder) target;
                try (FileOutputStream out = new FileOutputStream(holder.file)) {
                    out.write((byte[]) payload);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (holder.callback != null) {
                    holder.callback.onPictureTaken(holder);
                }
                return;
            }
            case 22:
                ((BaseFragment) target).showToast((String) payload);
                return;
            case 23:
                // the session is already valid: the visitor login has nothing to do
                ((StatusCallback) payload).onSuccess();
                return;
            case 24: {
                AliOrderCallback callback = (AliOrderCallback) target;
                Map<String, String> result = new PayTask((Activity) callback.aliPay.context).payV2((String) payload, true);
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                callback.aliPay.payHandler.sendMessage(message);
                return;
            }
            case 27:
                ((AudioScanThread) target).target.onScanResult((ArrayList) payload);
                return;
            case 28:
                try {
                    GalleryUtils.saveBitmapToGallery((WeChatServiceActivity) target, (Bitmap) payload);
                    MessageToaster.show("成功保存到相册");
                } catch (IOException e) {
                    MessageToaster.show("保存失败");
                }
                return;
            default:
        }
    }
}
