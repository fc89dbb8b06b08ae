/*
 * Callback for a background file task that reports its start, a ready file or an exception.
 */
package com.velbedor.duck.ui.main;

import java.io.File;

public interface FileTaskCallback {
    void onFileReady(File file);

    void onStarted();

    void onError(Exception exc);
}
