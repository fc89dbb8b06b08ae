/*
 * Runnable that finishes an AI creation request on a CallbackHandler: taskType 0 passes an error
 * message to onRequestError, and any other value dismisses the owning activity's dialog, clears
 * its isGenerating flag and logs completion.
 */
package app.ai.model;

import com.velbedor.duck.ui.main.AiCreateResultActivity;
import com.velbedor.duck.ui.main.CallbackHandler;

import app.log.Logger;

public final class DaoSession2 implements Runnable {
    // 0 reports a failed request, any other value closes the finished request
    public final int taskType;
    public final CallbackHandler target;

    @Override
    public final void run() {
        int i = taskType;
        CallbackHandler handler = target;
        switch (i) {
            case 0:
                handler.onRequestError("", "创作失败，请稍后重试");
                return;
            default: {
                // Any non-zero taskType requires owner to be an AiCreateResultActivity, or this
                // cast throws ClassCastException.
                AiCreateResultActivity activity = (AiCreateResultActivity) handler.owner;
                activity.dismissDialog();
                activity.isGenerating = false;
                Logger.log(2, "AiCreateResult", "请求完成");
            }
        }
    }

    public DaoSession2(CallbackHandler target, int i) {
        taskType = i;
        this.target = target;
    }
}
