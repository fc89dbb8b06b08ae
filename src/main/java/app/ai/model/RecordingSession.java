/*
 * Routes text results to a CallbackHandler; both error interfaces share a single path that
 * dismisses the owner's dialog and shows the message.
 */
package app.ai.model;

import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.CallbackHandler;
import com.velbedor.duck.ui.main.SplitHistoryActivity;

public final class RecordingSession implements ErrorCallback, TextCallback {
    public final CallbackHandler handler;

    public RecordingSession(CallbackHandler callbackHandler) {
        this.handler = callbackHandler;
    }

    @Override
    public final void onFailure(String errorMsg) {
        // handler.owner must be a SplitHistoryActivity, or this cast throws ClassCastException.
        BaseActivity activity = (SplitHistoryActivity) handler.owner;
        activity.dismissDialog();
        activity.showErrorToast(errorMsg);
    }

    @Override
    public final void onSuccess(String str) {
        this.handler.onSuccess(str);
    }

    /**
     * Delegates to onFailure, so errors from either interface are handled the same way.
     */
    @Override
    public final void onError(String str) {
        onFailure(str);
    }
}
