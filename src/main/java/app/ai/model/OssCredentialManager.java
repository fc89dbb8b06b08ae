package app.ai.model;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import app.session.StoragePaths;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
     * Fetches the upload credential from the backend into StoragePaths.OssConfig and bumps its
     * version, so the upload client (app.asr.sync.AudioListAdapter3) rebuilds itself from it. On a
     * failure the configuration stays as it was.
     */
    public static void fetchCredential() {
        lastFetchTime = System.currentTimeMillis();
        Request request = new Request.Builder().url(CREDENTIAL_URL).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            StoragePaths.OssConfig config = StoragePaths.OssConfig.getInstance();
            config.host = json.getString("host");
            config.bucket = json.getString("bucket");
            config.rootDir = json.optString("rootDir");
            config.accessKeyId = json.getString("accessKeyId");
            config.accessKeySecret = json.getString("accessKeySecret");
            config.version++;
            Log.d("OssCredentialManager", "fetchCredential -> " + config.describe());
        } catch (Exception e) {
            Log.w("OssCredentialManager", "fetchCredential failed", e);
        }
    }

    private static final String CREDENTIAL_URL = "https://biz.backend.example/oss/credential";
}
