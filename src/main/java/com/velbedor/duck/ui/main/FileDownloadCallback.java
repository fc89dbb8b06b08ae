/*
 * Receives the result of an OkHttp call and saves the response body to a file. Any failure
 * (network error, non-success status, missing body, or an exception while writing) calls
 * deleteFileIfExists on loadingView and passes an exception to callback.onError. When the body is
 * readable, fileSaver writes the stream and then tempTarget.file is checked. A non-empty file goes
 * to tempTarget.listener.onFileReady, and an empty or absent one goes to
 * tempTarget.listener.onError.
 */
package com.velbedor.duck.ui.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloadCallback implements Callback {

    public final androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 loadingView;

    public final FileTaskCallback callback;

    public final FileDownloadWriter fileSaver;

    public final FileDownloadWriter tempTarget;

    public FileDownloadCallback(androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 loadingView, FileTaskCallback callback, FileDownloadWriter fileSaver, FileDownloadWriter tempTarget) {
        super();
        
        this.loadingView = loadingView;
        this.callback = callback;
        this.fileSaver = fileSaver;
        this.tempTarget = tempTarget;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        loadingView.deleteFileIfExists();

        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {

        if (!response.isSuccessful()) {
            loadingView.deleteFileIfExists();

            callback.onError(new IOException("下载失败，HTTP " + response.code()));

            // The response is closed here because these early returns skip the try-with-resources
            // block below, which is what releases it on the main path.
            response.close();
            return;
        }

        ResponseBody body = response.body();
        if (body == null) {
            loadingView.deleteFileIfExists();

            callback.onError(new IOException("下载失败，HTTP " + response.code()));

            response.close();
            return;
        }

        // Both the body and its stream are closed when the block ends, whether writing succeeds or
        // throws.
        try (ResponseBody responseBody = body; InputStream inputStream = responseBody.byteStream()) {
            // contentLength is -1 when the server sends no length, so writeStream can receive -1.
            fileSaver.writeStream(inputStream, responseBody.contentLength());

            File result = tempTarget.file;
            // length() returns 0 both for an empty file and for a missing path, so isFile
            // separates the two before the delete below.
            if (result.isFile() && result.length() != 0L) {
                tempTarget.listener.onFileReady(result);
            } else {
                if (result.isFile()) {
                    result.delete();
                }
                tempTarget.listener.onError(new IOException("下载文件为空"));
            }
        } catch (Exception e) {

            loadingView.deleteFileIfExists();
            callback.onError(e);
        }
    }
}
