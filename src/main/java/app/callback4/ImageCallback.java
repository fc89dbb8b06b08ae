package app.callback4;

/**
 * Callback notified when work starts, progresses and finishes.
 */
public interface ImageCallback{
    void onStart();
    void onProgress(float percent);
    /**
     * Called once the work ends.
     */
    void onFinish();

}
