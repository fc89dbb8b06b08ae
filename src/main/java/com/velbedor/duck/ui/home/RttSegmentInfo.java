package com.velbedor.duck.ui.home;

import com.google.android.material.internal.u7195u4f23u942e;
import com.velbedor.duck.baseutils.service.RecordService;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The file side of one recording: where the samples go (filePath), the open file while recording
 * (a RandomAccessFile that starts with a WAV header), the capture format and the recorder told
 * about write failures.
 */
public final class RttSegmentInfo {
    public String filePath;
    public Object file;
    public u7195u4f23u942e audioFormat;
    public Object listener;

    /** Writes the header again with the real data length and closes the file. */
    public final void stop() throws IOException {
        RandomAccessFile raf = (RandomAccessFile) file;
        if (raf == null) {
            return;
        }
        file = null;
        try {
            long length = raf.length();
            if (length >= 44) {
                raf.seek(0);
                raf.write(RecordService.buildWavHeader(length - 44));
            }
        } finally {
            raf.close();
        }
    }
}
