/*
 * Downloads audio from a URL into the app cache and reports through a FileTaskCallback.
 * downloadAudio rejects an empty URL and reuses a non-empty file already cached for the same URL
 * and name. Otherwise it sends a GET request on the shared OkHttp client, and the asynchronous
 * result goes to FileDownloadCallback.
 */
package com.velbedor.duck.ui.main;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class AudioDownloader {
    /**
     * Shared by all downloads, with 30 seconds to connect and 120 seconds for each read or write.
     */
    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.readTimeout(120L, unit);
        builder.writeTimeout(120L, unit);
        httpClient = new OkHttpClient(builder);
    }

    public static String sanitizeFileName(String name) {
        String trimmed = name.trim();
        // A blank name falls back to a fixed default name that already ends in .mp3.
        String baseName = trimmed.length() == 0 ? "分离结果.mp3" : trimmed;
        String safeName = baseName.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "_");
        // Locale.US keeps the extension check independent of the device language, so "Song.MP3"
        // stays as it is and "a/b" becomes "a_b.mp3".
        String lowerName = safeName.toLowerCase(Locale.US);
        if (!lowerName.endsWith(".mp3")) {
            return safeName + ".mp3";
        }
        return safeName;
    }

    public static void downloadAudio(final Context context, String url, final String fileName, final FileTaskCallback fileTaskCallback) {
        if (TextUtils.isEmpty(url)) {
            fileTaskCallback.onError(new IllegalArgumentException("音频链接为空"));
            return;
        }
        // The folder is named by the hex hash of the URL, so a repeated URL and name map to the
        // same file.
        File cacheDir = new File(context.getCacheDir(), "split_result/" + Integer.toHexString(url.hashCode()));
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            fileTaskCallback.onError(new IOException("无法创建缓存目录"));
            return;
        }
        File outputFile = new File(cacheDir, sanitizeFileName(fileName));
        // A cached file still gets onStarted before onFileReady, and no network call is made.
        if (outputFile.isFile() && outputFile.length() > 0) {
            fileTaskCallback.onStarted();
            fileTaskCallback.onFileReady(outputFile);
            return;
        }
        final FileDownloadWriter fileDownloadWriter = new FileDownloadWriter(outputFile, fileTaskCallback);
        final u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 listenerResetter = new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(10, outputFile);
        final FileDownloadWriter fileDownloadWriter2 = new FileDownloadWriter(outputFile, fileTaskCallback);
        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            request = requestBuilder.build();
        } catch (Exception e) {
            listenerResetter.deleteFileIfExists();
            fileTaskCallback.onError(e);
            return;
        }
        httpClient.newCall(request).enqueue(new FileDownloadCallback(listenerResetter, fileTaskCallback, fileDownloadWriter, fileDownloadWriter2));
    }
}
