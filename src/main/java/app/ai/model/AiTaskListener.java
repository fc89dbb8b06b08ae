package app.ai.model;

/**
 * 任务回调接口
 * 处理任务的成功和失败结果
 */
public interface AiTaskListener {
    /**
     * 任务成功回调
     * @param photo_result 成功时的返回信息
     */
    void onSuccess(String photo_result);
    
    /**
     * 任务失败回调
     * @param errorMsg 失败时的错误信息
     */
    void onError(String errorMsg);
}
