/*
 * Turns the reply to the chat request into the executor's text. It parses the reply as plain JSON
 * first and, if that yields nothing, decrypts the data field and parses again. Every outcome
 * writes the owning executor's mAigcString before the listener hears of it. The listener is never
 * called inline: a task is posted through AppHandler, and a null listener only skips that step.
 */
package com.velbedor.duck.ui.home.creater;

import app.callback.ResultCallback;
import com.velbedor.duck.baseutils.utils.AppHandler;
import logging.Logger;

class AigcTextExecutor$1 implements ResultCallback {
    /**
     * The listener given to executeAigcTextRequest; it may be null, in which case the result is
     * only stored.
     */
    final /* synthetic */ ResultCallback val$listener;
    final /* synthetic */ AigcTextExecutor this$0;

    public AigcTextExecutor$1(AigcTextExecutor executor, ResultCallback resultCallback) {
        this.this$0 = executor;
        this.val$listener = resultCallback;
    }

    private static void failedAction(ResultCallback callback, String str) {
        callback.onFailed(str);
    }

    private static void parseFailedAction(ResultCallback callback) {
        callback.onFailed("数据解析失败");
    }

    private static void successAction(ResultCallback callback, String str) {
        callback.onSuccess(str);
    }

    /**
     * The static notify helpers call the callback directly on the current thread and do no null
     * check, so callback must be non-null.
     */
    public static void notifyFailed(ResultCallback callback, String errorMessage) {
        failedAction(callback, errorMessage);
    }

    public static void notifySuccess(ResultCallback callback, String text) {
        successAction(callback, text);
    }

    public static void notifyParseFailed(ResultCallback callback) {
        parseFailedAction(callback);
    }

    @Override
    public void onFailed(String errorMessage) {
        // Cleared before the post, so after a failure getAigcString returns empty rather than text
        // from an earlier success.
        this.this$0.mAigcString = "";
        Logger.log(5, "##############",
                android.support.v4.media.StringHelpers.concat("AigcTextExecutor FAILED ", errorMessage));
        ResultCallback resultCallback = this.val$listener;
        if (resultCallback != null) {
            AppHandler.post(new AigcTextRunnable(resultCallback, errorMessage, 0));
        }
    }

    @Override
    public void onSuccess(String responseText) {
        String parsed = AigcTextExecutor.parseAigcString(responseText);
        if (parsed.length() == 0) {
            // This is the fallback for a wrapped reply. decryptDataField returns empty for plain
            // or missing data, so this second parse then also yields empty.
            parsed = AigcTextExecutor.parseAigcString(
                    AigcTextExecutor.decryptDataField(responseText));
        }
        if (parsed.length() == 0) {
            this.this$0.mAigcString = "";
            Logger.log(5, "##############", "AigcTextExecutor parse EMPTY");
            ResultCallback resultCallback = this.val$listener;
            if (resultCallback != null) {
                AppHandler.post(new DispatchTask(0, resultCallback));
                return;
            }
            return;
        }
        this.this$0.mAigcString = parsed;
        Logger.log(5, "##############",
                "AigcTextExecutor SUCCESS len=" + parsed.length());
        ResultCallback resultCallback2 = this.val$listener;
        if (resultCallback2 != null) {
            AppHandler.post(new AigcTextRunnable(resultCallback2, parsed, 1));
        }
    }
}
