package androidx.core.content.res;

import com.velbedor.duck.ui.main.SplitResultActivity;
import com.velbedor.duck.ui.main.TtsCommandListener;
import com.velbedor.duck.ui.main.TtsSynthesizerListener;

import app.home.RecordResponseHandler;

/**
 * Reports a result code on the screen's thread; the type names the source: 3 a failed vocal
 * split request, 4 and 6 an audio command of the text-to-speech screen, 5 the end of a
 * synthesized frame.
 */
public final class u5a61u9509u7aa6 implements Runnable {
    public final Object owner;
    public final int code;
    public final int type;

    public u5a61u9509u7aa6(Object owner, int code, int type) {
        this.owner = owner;
        this.code = code;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                SplitResultActivity activity = (SplitResultActivity) ((RecordResponseHandler) owner).target;
                // As on success, the newest request's end frees the screen for the next save.
                if (code == activity.requestCounter) {
                    activity.processing = false;
                }
                activity.dismissDialog();
                activity.showErrorToast("分离失败，请重试");
                return;
            }
            case 4:
            case 6: {
                TtsCommandListener listener = (TtsCommandListener) owner;
                listener.activity.dismissDialog();
                // 0 is success and 255 a cancelled command; anything else failed.
                if (code != 0 && code != 255) {
                    listener.activity.onSynthesisError("音频处理失败，错误码：" + code);
                }
                return;
            }
            case 5: {
                TtsSynthesizerListener listener = (TtsSynthesizerListener) owner;
                if (code != 0) {
                    listener.activity.onSynthesisError("合成失败，错误码：" + code);
                }
                return;
            }
            default:
        }
    }
}
