/*
 * Runs when the media scanner finishes with a saved file. If the originating handler's request is
 * still current in SplitResultActivity, it posts an ActivityTask with the file name to the UI
 * thread.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.home.RecordResponseHandler;
import com.velbedor.duck.ui.adapter.ActivityTask;

import java.io.File;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AudioPageResult host;
    public final File file;

    public MediaScanListener(AudioPageResult host, File file) {
        this.host = host;
        this.file = file;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        File scannedFile = this.file;
        if (uri == null) {
            Uri.fromFile(scannedFile);
        }
        String name = scannedFile.getName();
        // The host must be a RecordResponseHandler whose target is a SplitResultActivity, or the
        // casts throw ClassCastException.
        RecordResponseHandler handler = (RecordResponseHandler) this.host;
        SplitResultActivity activity = (SplitResultActivity) handler.target;
        // Skips the UI update when the handler's request is no longer the activity's current one.
        if (SplitResultActivity.isCurrentRequest(activity, handler.kind)) {
            int index = handler.kind;
            activity.runOnUiThread(new ActivityTask(handler, index, name, 5));
        }
    }
}
