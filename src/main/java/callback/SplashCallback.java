package callback;

/**
 * The splash screen as the ad worker (app.upload.AudioWorker) sees it: the screen the ad flow
 * returns to when it has finished.
 */
public interface SplashCallback {
}
