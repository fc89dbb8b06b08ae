/*
 * Receives the results of the cover-adding commands on the audio cover screen. Mode 0 treats any
 * result as the end of a first step and starts mixing, passing on the saveAfter flag. Any other
 * mode handles the final output. On result 0 it renames the output file to drop its extension. It
 * then either resumes the player on that file when saveAfter is set, or counts the save, uses VIP
 * quota and shows the save dialog. Both results dismiss the progress dialog and delete the
 * temporary cover file, plus the source file once the activity is initialized.
 */
package app.media2;

import app.callback2.CommandListener;
import app.file.AppUtils;
import app.file.PermissionChecker;
import com.velbedor.duck.ui.tools.AudioAddCoverActivity;
import com.velbedor.duck.ui.tools.AudioBaseActivity;

public final class CoverCommandCallback implements CommandListener {
    public final AudioAddCoverActivity activity;
    public final int mode;
    public final boolean saveAfter;

    public CoverCommandCallback(AudioAddCoverActivity audioAddCoverActivity, boolean z, int i) {
        this.mode = i;
        this.activity = audioAddCoverActivity;
        this.saveAfter = z;
    }

    @Override
    public final void cmdProgress(int i) {
    }

    @Override
    public final void cmdResult(int separatePercent, String str) {
        int i = this.mode;
        boolean z = this.saveAfter;
        AudioAddCoverActivity audioAddCoverActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AudioAddCoverActivity.mixProgress;
                audioAddCoverActivity.startMixing(z);
                return;
            default:
                String removeExtension;
                // Only result code 0 renames the output and sets busy; any other code skips
                // straight to cleanup.
                if (separatePercent == 0) {
                    removeExtension = AppUtils.removeExtension(audioAddCoverActivity.outputPath);
                    AppUtils.moveFile(audioAddCoverActivity.outputPath, removeExtension);
                    // outputPath must be updated after the move so that later playback or saving
                    // points at the renamed file rather than the old extended name.
                    audioAddCoverActivity.outputPath = AppUtils.removeExtension(audioAddCoverActivity.outputPath);
                    if (z) {
                        audioAddCoverActivity.player.resume(audioAddCoverActivity.outputPath);
                    } else {
                        // The incremented retryCount is handed to PermissionChecker.put under the
                        // key "AudioAddCoverActivity" before quota is used and the save dialog
                        // appears.
                        audioAddCoverActivity.retryCount++;
                        int i3 = AudioAddCoverActivity.mixProgress;
                        PermissionChecker.put(audioAddCoverActivity, "AudioAddCoverActivity", audioAddCoverActivity.retryCount);
                        AudioBaseActivity.useVipQuota();
                        audioAddCoverActivity.showSaveDialog();
                    }
                    audioAddCoverActivity.busy = true;
                }
                // Cleanup runs after both success and failure, so the temporary cover file never
                // outlives a finished command.
                audioAddCoverActivity.dismissDialog();
                if (audioAddCoverActivity.initialized) {
                    AppUtils.deleteFileIfExists(audioAddCoverActivity.sourcePath);
                }
                AppUtils.deleteFileIfExists(audioAddCoverActivity.coverPath);
                return;
        }
    }
}
