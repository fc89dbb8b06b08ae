package app.ai.model;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Start-up refresh of the OSS upload credential. refreshing guards the splash screen's refresh and
 * started guards the application's one; each caller sets its flag before starting the background
 * task, and the task clears it when fetchCredential returns.
 */
public final class OssCredentialManager {
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static volatile long lastFetchTime;

    private OssCredentialManager() {
    }

    /**
     * Marks the credential as fetched now. The upload client (app.asr.sync.AudioListAdapter3)
     * rebuilds itself from the current OSS configuration whenever its version changes, so there is
     * nothing more to hand on here.
     */
    public static void fetchCredential() {
        lastFetchTime = System.currentTimeMillis();
        Log.d("OssCredentialManager", "fetchCredential at " + lastFetchTime);
    }
}
