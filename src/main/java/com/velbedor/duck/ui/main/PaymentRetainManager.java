package com.velbedor.duck.ui.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ai.model.DownloadListener;

/**
 * Downloads finished transcription results into the works folder on a small thread pool; the
 * listener hears about progress and the saved file (or the failure), on the pool's thread.
 */
public final class PaymentRetainManager {
    public static PaymentRetainManager backupInstance;
    public final ExecutorService executor;

    public PaymentRetainManager(int threads) {
        executor = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    public final void sendGetRequest(URL url, String dir, String fileName, DownloadListener listener) {
        executor.execute(() -> {
            File target = new File(dir, fileName);
            try {
                new File(dir).mkdirs();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                listener.onDownloadSuccess(target);
            } catch (Exception e) {
                listener.onDownloadFailed(e);
            }
        });
    }
}
