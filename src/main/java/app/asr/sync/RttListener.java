/*
 * Callbacks for an AsrTask: a state change, completion with transcription text and a JSON file
 * path, or failure with a message.
 */
package app.asr.sync;

/** RTT任务监听器 */
public interface RttListener {
    void onStateChanged(AsrTask task);
    void onCompleted(AsrTask task, String transcription, String rttJsonFilePath);
    void onFailed(AsrTask task, String errorMessage);
}
