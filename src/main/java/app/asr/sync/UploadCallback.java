package app.asr.sync;

/** Callback for upload progress and completion. */
public interface UploadCallback {
    /**
     * Reports how far the upload has progressed.
     */
    void onProgress(float progress);

    /** Called when the upload ends. */
    void onUploadFinish(boolean success, String resultText, String errorMessage);
}
