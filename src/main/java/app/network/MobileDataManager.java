package app.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ResultCallback;

/**
 * Downloads result files on a small thread pool (the shared instance), and carries one piece of a
 * streamed answer: its text, the error code and message, and whether the stream has finished.
 */
public final class MobileDataManager {
    public static MobileDataManager instance;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Object content;
    public Object errorCode;
    public Object errorMsg;
    public boolean finished;

    public MobileDataManager(int threads) {
        executor = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    /** Saves url into dir/name; the callback gets the file's path, or the error, on the main thread. */
    public void download(URL url, String dir, String name, ResultCallback callback) {
        executor.execute(() -> {
            try {
                File folder = new File(dir);
                folder.mkdirs();
                File file = new File(folder, name);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(60000);
                    if (conn.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                mainHandler.post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailed(String.valueOf(e.getMessage())));
            }
        });
    }
}
