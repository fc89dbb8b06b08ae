package com.velbedor.duck.ui.tools;

import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Media metadata as a device reads it from the file: the duration that ffprobe measures (Robolectric's
 * retriever knows only what a test registers, and the tools save files under names made at run time).
 * Registered for every run in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class ProbedMetadataRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            path = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (Exception e) {
            path = null;
        }
        super.setDataSource(fd, offset, length);
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        if (key != MediaMetadataRetriever.METADATA_KEY_DURATION || path == null) {
            return super.extractMetadata(key);
        }
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 && !out.isEmpty() ? String.valueOf(Math.round(Double.parseDouble(out) * 1000)) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
