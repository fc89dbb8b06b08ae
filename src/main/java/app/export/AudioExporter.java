/*
 * Resolves a recording's audio file path from its stored name and hands it to the share or save
 * method that matches the chosen export type. A single shared instance is kept, and each
 * getInstance call replaces that instance's context with the one passed in, so the latest caller's
 * context is used.
 */
package app.export;

import android.content.Context;

import app.model.RecordInfo;
import app.session.StoragePaths;

public final class AudioExporter extends ExportSupport {
    public static AudioExporter instance;
    public AudioExporter(Context context) {
        this.context = context;
    }

    public static synchronized AudioExporter getInstance(Context context) {
        if(instance == null) {
            instance = new AudioExporter(context);
        }
        else {
            instance.context = context;
        }
        return instance;
    }

    public final void exportAudio(ExportType type, RecordInfo recordInfo) {
        String filePath = StoragePaths.resolveFilePath(recordInfo.getAudioName());
        switch (type) {
            case ExportToQQ:
                shareAudioToQq(filePath);
                break;
            case ExportToWX:
                shareAudioToWeChat(filePath,recordInfo.getAudioName());
                break;
            case ExportToPhone:
                // Saving to the phone passes only the stored audio name, not the resolved file
                // path.
                showSavedDialog(recordInfo.getAudioName());
                break;
            case ExportToOther:
                shareFile(filePath,"audio/*");
                break;
        }
    }
}
