/*
 * Runs one of two background jobs, chosen by the mode fixed at construction. Mode 0 joins the
 * recording's segment WAV files into one raw.wav in the record directory, copying only the bytes
 * after each segment's 44-byte header. It then writes a single header sized for the total and
 * posts an ExportFileTask to the UI thread with the result, filePath and content. Any other mode
 * writes content as UTF-8 text to filePath, creating missing parent folders first.
 */
package app.media2;

import app.file.AppContext.AppUtils;

import com.velbedor.duck.ui.tools.RecordActivity;

import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public final class RecordSaveTask implements Runnable {
    public final int mode;
    public final RecordActivity activity;
    public final String filePath;
    public final String content;

    public RecordSaveTask(RecordActivity activity, String filePath, String content, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.filePath = filePath;
        this.content = content;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String content = this.content;
        String filePath = this.filePath;
        switch (i) {
            case 0:
                int i2 = RecordActivity.initialIndex;
                RecordActivity activity = this.activity;
                String wavPath = activity.getRecordDir() + "raw.wav";
                try {
                    // RandomAccessFile in "rw" mode does not truncate, so an older, longer raw.wav
                    // is removed first; otherwise its tail would stay after the new data.
                    AppUtils.deleteQuietly(wavPath);
                } catch (Exception ignored) {
                }
                boolean success;
                try (RandomAccessFile outFile = new RandomAccessFile(wavPath, "rw")) {
                    long totalDataSize = 0;
                    // Reserve room for the 44-byte WAV header; it is written once the data size is known.
                    outFile.write(new byte[44]);
                    byte[] buffer = new byte[5120];
                    // The bound is inclusive: a segmentCount of 2 visits segments 0, 1 and 2, and
                    // segments whose files are missing are skipped.
                    for (int j = 0; j <= activity.segmentCount; j++) {
                        String segmentPath = activity.getSegmentPath(j);
                        File segmentFile = new File(segmentPath);
                        if (segmentFile.exists()) {
                            try (RandomAccessFile segmentInFile = new RandomAccessFile(segmentFile, "r")) {
                                // A file of 44 bytes or less holds a header and no samples, so it
                                // adds nothing to the total.
                                if (segmentInFile.length() <= 44L) {
                                    // Segment holds no audio data beyond its header.
                                    AppUtils.deleteQuietly(segmentPath);
                                    continue;
                                } else {
                                    segmentInFile.seek(44L);
                                    while (true) {
                                        int read = segmentInFile.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        outFile.write(buffer, 0, read);
                                        totalDataSize += (long) read;
                                    }
                                }
                            }
                            if (segmentFile.length() <= 44L) {
                                AppUtils.deleteQuietly(segmentPath);
                            }
                        }
                    }
                    // Example: segments of 1044 and 544 bytes add 1000 + 500 = 1500 data bytes,
                    // and the header built for 1500 overwrites the reserved zeros. With no data
                    // the zeros stay and success is false.
                    if (totalDataSize > 0) {
                        outFile.seek(0L);
                        outFile.write(RecordActivity.buildWavHeader(totalDataSize));
                    }
                    success = totalDataSize > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                // Posted after try-with-resources has closed raw.wav, and posted on failure too,
                // with success false.
                activity.runOnUiThread(new ExportFileTask(this, success, filePath, content));
                break;
            default:
                try {
                    File outFile = new File(filePath);
                    File parentDir = outFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    try (FileOutputStream outStream = new FileOutputStream(outFile)) {
                        // A null content or a failed write lands in the catch, which only logs;
                        // nothing is reported back to the activity.
                        outStream.write(content.getBytes("UTF-8"));
                    }
                } catch (Exception e) {
                    Logger.log(2, "dev0626", "RecordActivity writeSaveFailureMarker failed: " + e);
                }
                break;
        }
    }
}
