/*
 * Single callback that ProgressUpdater invokes every 20 ms while running in mode 0.
 */
package app.player2;

public interface ProgressCallback {
    public abstract void onProgress();
}
