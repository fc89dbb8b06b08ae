// Stand-in for libPAG's PAGFile (the native renderer cannot load on the JVM). A file is only
// found and read, never decoded: Load returns null when the file or asset cannot be read, and
// the animation has no length.
package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    /** Told the file loaded in the background (null when it could not be read). */
    public interface LoadListener {
        void onLoad(PAGFile file);
    }

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return in.read() >= 0 ? new PAGFile("assets://" + fileName) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String path) {
        return path != null && new File(path).canRead() ? new PAGFile(path) : null;
    }

    public static void LoadAsync(String path, LoadListener listener) {
        new Thread(() -> listener.onLoad(Load(path)), "pag-load").start();
    }

    public String path() {
        return path;
    }

    /** Length of the animation in microseconds (none here). */
    public long duration() {
        return 0L;
    }
}
