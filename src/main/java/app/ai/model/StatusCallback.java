/*
 * Reports the outcome of an operation, either success or failure with a message.
 */
package app.ai.model;

/**
 * 成功 / 失败回调。
 */
public interface StatusCallback {
    void onFailed(String errorMsg);
    void onSuccess();
}
