/*
 * Defers a small UI action as a Runnable, with kind choosing the action and arg as its parameter,
 * and target cast to the type that kind needs. A target of the wrong type fails with a
 * ClassCastException only when run executes, not at construction.
 */
package app.media;

import android.view.View;

import app.callback3.ActivityCallback;
import app.file.AppUtils;
import com.my.ocr.ui.camera.CameraView;
import com.velbedor.duck.baseutils.utils.NavigationTabStrip;
import com.velbedor.duck.ui.tools.AudioCompressActivity;

/**
 * 按 kind 分派：0 更新相机提示文字，1 选中标签页，其余处理音频压缩结果。
 */
public final class AttemptKey implements Runnable {

    /**
     * Only 0 and 1 have their own branches, and every other value takes the audio branch.
     */
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The parameter order differs from the field order, with kind passed last.
     */
    public AttemptKey(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int k = kind;
        int s = arg;
        Object t = target;
        switch (k) {
            case 0:
                // An arg of 0 hides the hint whether or not hints are suppressed. A nonzero arg is
                // also the key passed to getHintText, and it changes nothing while hintSuppressed
                // is set.
                if (s == 0) {
                    ((CameraView) t).hintView.setVisibility(View.INVISIBLE);
                } else {
                    CameraView host = ((CameraView) t);
                    if (!host.cameraControl.hintSuppressed.get()) {
                        host.hintView.setVisibility(View.VISIBLE);
                        host.hintView.setText(CameraView.getHintText(s));
                    }
                }
                break;
            case 1:
                ((NavigationTabStrip) t).selectTab(s, true);
                break;
            default:
                ActivityCallback cb = (ActivityCallback) t;
                ((AudioCompressActivity) cb.target).dismissDialog();
                AudioCompressActivity activity = (AudioCompressActivity) cb.target;
                // For audio, arg 0 means success: the temporary output is moved to the path
                // removeExtension derives from it, and outputPath is updated to match before the
                // save dialog opens.
                if (s == 0) {
                    String tempPath = activity.outputPath;
                    String finalPath = AppUtils.removeExtension(tempPath);
                    AppUtils.moveFile(tempPath, finalPath);
                    activity.outputPath = AppUtils.removeExtension(activity.outputPath);
                    activity.busy = true;
                    activity.showSaveDialog();
                } else {
                    activity.showErrorToast("音频压缩失败，请更换音频后重试");
                }
                // The source file is deleted after either outcome, and clearing initialized makes
                // a later run skip the deletion unless the flag is set again.
                if (activity.initialized) {
                    AppUtils.deleteFileIfExists(activity.sourcePath);
                    activity.initialized = false;
                }
        }
    }
}
