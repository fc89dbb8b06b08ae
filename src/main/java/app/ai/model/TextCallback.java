/*
 * A callback pair that delivers a message for either a failure or an error.
 */
package app.ai.model;

/**
 * 字符串回调：失败与错误各带一条信息。
 */
public interface TextCallback {
    void onFailure(String errorMsg);
    void onError(String errorMsg);
}
