/*
 * Copies an input stream into the file in 8 KB chunks, replacing any earlier contents. The
 * callback given at construction is notified as data arrives and again once the stream is
 * exhausted.
 */
package com.velbedor.duck.ui.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDownloadWriter {
    public final FileTaskCallback listener;
    public final File file;

    public FileDownloadWriter(File file, FileTaskCallback fileTaskCallback) {
        this.file = file;
        this.listener = fileTaskCallback;
    }

    public final void writeStream(InputStream inputStream, long totalBytes) throws IOException {
        // Append is false, so the file is truncated. Try-with-resources closes the stream on both
        // the normal return and an exception.
        try (OutputStream outputStream = new FileOutputStream(this.file, false)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                    written += read;
                    // A total of zero or less means the size is unknown, so no per-chunk callback
                    // is made; only the final one at end of stream fires.
                    if (totalBytes > 0) {
                        Math.min(99L, (100 * written) / totalBytes);
                        this.listener.onStarted();
                    }
                } else {
                    outputStream.flush();
                    this.listener.onStarted();
                    return;
                }
            }
        }
    }
}
