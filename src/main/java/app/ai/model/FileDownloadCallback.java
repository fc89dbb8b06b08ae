/*
 * Receives an OkHttp response and streams its body into a file named fileName under directory,
 * creating the directory first when needed. While it copies, it reports a whole-number percentage
 * to the DownloadListener, then the finished File on success. A network failure, a non-2xx status
 * or any exception during copying ends in onDownloadFailed instead.
 */
package app.ai.model;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.my.mylib.bizinterface.http.DownloadListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloadCallback implements Callback {

    public final DownloadListener listener;
    public final String directory;
    public final String fileName;

    public FileDownloadCallback(DownloadListener listener, String directory, String fileName) {
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        // No response arrived, so no file is opened or created.
        listener.onDownloadFailed(e);
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {

        ResponseBody body = response.body();
        byte[] buffer;
        InputStream is = null;
        FileOutputStream fos = null;
        long downLoadTotalSize = 0;
        long totalSize = 0;
        buffer = new byte[2048];
        int len;
        // The result of mkdirs is not checked; if the directory still can't be made, opening the
        // FileOutputStream throws and the catch reports the failure.
        File directoryFile = new File(directory);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        final File file = new File(directoryFile, fileName);
        try {
            is = body.byteStream();
            // A non-2xx status becomes an IOException before the output file is opened, so an
            // error body is never written to disk.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            totalSize = body.contentLength();
            fos = new FileOutputStream(file);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                downLoadTotalSize = downLoadTotalSize + len;
                // The 1.0f factor makes the division floating point: 1024 of 4096 bytes gives 0.25
                // × 100 = 25, where long division would stay at 0 until the last chunk.
                listener.onDownloading((int) (downLoadTotalSize * 1.0f / totalSize * 100.0f));
            }
            fos.flush();
            listener.onDownloadSuccess(file);
        } catch (Exception e) {
            listener.onDownloadFailed(e);
        } finally {

            // Close errors are swallowed so they never replace the result already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
