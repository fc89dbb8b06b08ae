/*
 * Routes the outcome of an audio command back to the tool activity that started it, choosing the
 * activity type by mode, and can also recycle Glide resources. For every mode except 6, a zero
 * result code renames the output file and updates outputPath. Then, if busy is set, the output is
 * reloaded with loadAudio or player.resume; otherwise a retry is counted, quota is spent and the
 * save dialog is shown. After that the dialog is dismissed and sourcePath is deleted when the
 * activity is initialized. Mode 6 instead constructs a MessageTask that is given a
 * TaskResultHandler built with mode 5 and this instance. The three-argument constructor stores an
 * activity as target; the mode-only constructors store a main-looper Handler there unless mode is
 * 11.
 */
package app.audio.callback;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.Resource;

import app.callback2.CommandListener;
import app.callback2.MessageTask;
import app.file.AppUtils;
import app.file.PermissionChecker;
import app.media2.TaskResultHandler;
import app.session.StoragePaths;
import app.util2.MediaUtil;

import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.velbedor.duck.ui.tools.AudioBaseActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;

import java.util.ArrayList;

public final class AudioCommandResultHandler implements CommandListener {
    /**
     * Selects which activity type cmdResult casts target to; values 2 to 9 have their own case,
     * and any other value falls to the AudioVolumeActivity branch.
     */
    public int mode;
    /**
     * Holds either the owning tool activity or a main-looper Handler, depending on the
     * constructor; cmdResult and dispatchOrRecycle each cast it directly, so mode and constructor
     * must agree with the stored object.
     */
    public Object target;
    /**
     * Read in two different roles: in cmdResult it chooses playback of the renamed file over the
     * save flow, and in dispatchOrRecycle it marks a recycle in progress.
     */
    public boolean busy;

    /**
     * Binds an activity for cmdResult; target must be the activity type that mode selects, or the
     * cast in the matching case fails.
     */
    public AudioCommandResultHandler(int mode, Object target, boolean busy) {
        this.mode = mode;
        this.target = target;
        this.busy = busy;
    }

    /**
     * Progress reports are ignored, so only the final call to cmdResult changes activity state.
     */
    @Override
    public final void cmdProgress(int progress) {

    }

    // Recycles right away, or hands the resource to the handler while a recycle is already running.
    public final synchronized void dispatchOrRecycle(Resource resource) {
        // Because the method is synchronized, another thread waits rather than seeing busy true.
        // This branch is therefore taken only when recycle() re-enters on the same thread or when
        // busy was already true on entry. The message uses what value 1 and needs target to be a
        // Handler.
        if (busy) {
            ((Handler) target).obtainMessage(1, resource).sendToTarget();
        } else {
            busy = true;
            // If recycle() throws, busy is never reset to false, and every later call posts to the
            // handler instead of recycling.
            resource.recycle();
            busy = false;
        }
    }

    @Override
    public  final void cmdResult(int code, String error) {
        // Every case except 6 keeps the same order: rename, update outputPath, replay or save,
        // mark the activity busy, dismiss the dialog, and clean up the source.
        switch (mode) {
            case 2:
                if (code == 0) {
                    // The move reads outputPath before the next statement overwrites it; reversing
                    // the two would pass the already-stripped path as the source.
                    AppUtils.moveFile(
                            ((Audio2Mp4Activity) target).outputPath,
                            AppUtils.removeExtension(
                                    ((Audio2Mp4Activity) target).outputPath));
                    ((Audio2Mp4Activity) target).outputPath = AppUtils.removeExtension(
                                    ((Audio2Mp4Activity) target).outputPath);
                    // This tests the handler's own busy field, not the activity's; the activity's
                    // busy is only set to true afterwards, on success.
                    if (busy) {
                        ((Audio2Mp4Activity) target).player.resume(
                                ((Audio2Mp4Activity) target).outputPath);
                    } else {
                        // The pre-increment stores the new count before the call, so an activity
                        // with retryCount 2 is left at 3 and recordRetry receives 3.
                        PermissionChecker.recordRetry(((Audio2Mp4Activity) target),
                                "Audio2Mp4Activity",
                                ++((Audio2Mp4Activity) target).retryCount);
                        ((Audio2Mp4Activity) target).useVipQuota();
                        ((Audio2Mp4Activity) target).showSaveDialog();
                    }
                    ((Audio2Mp4Activity) target).busy = true;
                }
                ((Audio2Mp4Activity) target).dismissDialog();
                // dismissDialog and this cleanup sit outside the code check, so a nonzero code
                // still closes the dialog and removes sourcePath when initialized is set.
                if (((Audio2Mp4Activity) target).initialized)
                    AppUtils.deleteFileIfExists(((Audio2Mp4Activity) target).sourcePath);

                break;
            case 3:
                if (code == 0) {
                    // This follows the same flow as mode 2, plus a duration refresh. getDuration
                    // runs only after the move, so it measures the file at its new path.
                    AppUtils.moveFile(
                            ((AudioCutActivity) target).outputPath,
                            AppUtils.removeExtension(
                                    ((AudioCutActivity) target).outputPath));
                    ((AudioCutActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioCutActivity) target).outputPath);
                    ((AudioCutActivity) target).durationText.setText(MediaUtil.formatMillis(
                            MediaUtil.getDuration(((AudioCutActivity) target).outputPath)));
                    // Modes 3 and 5 reload through loadAudio, whereas the other activity modes
                    // resume their player with the renamed path.
                    if (busy) {
                        ((AudioCutActivity) target).loadAudio(
                                ((AudioCutActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioCutActivity) target),
                                "AudioCutActivity",
                                ++((AudioCutActivity) target).retryCount);
                        ((AudioCutActivity) target).useVipQuota();
                        ((AudioCutActivity) target).showSaveDialog();
                    }
                    ((AudioCutActivity) target).busy = true;
                }
                ((AudioCutActivity) target).dismissDialog();
                if (((AudioCutActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioCutActivity) target).sourcePath);

                break;
            case 4:
                if (code == 0) {
                    AppUtils.moveFile(
                            ((AudioFifoActivity) target).outputPath,
                            AppUtils.removeExtension(
                                    ((AudioFifoActivity) target).outputPath));
                    ((AudioFifoActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioFifoActivity) target).outputPath);
                    if (busy) {
                        ((AudioFifoActivity) target).player.resume(
                                ((AudioFifoActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioFifoActivity) target),
                                "AudioFifoActivity",
                                ++((AudioFifoActivity) target).retryCount);
                        ((AudioFifoActivity) target).useVipQuota();
                        ((AudioFifoActivity) target).showSaveDialog();
                    }
                    ((AudioFifoActivity) target).busy = true;
                }
                ((AudioFifoActivity) target).dismissDialog();
                if (((AudioFifoActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioFifoActivity) target).sourcePath);

                break;
            case 5:
                if (code == 0) {
                    AppUtils.moveFile(
                            ((AudioFormatActivity) target).outputPath,
                            AppUtils.removeExtension(
                                    ((AudioFormatActivity) target).outputPath));
                    ((AudioFormatActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioFormatActivity) target).outputPath);
                    // The replay here goes through loadAudio with the updated outputPath, as in
                    // mode 3.
                    if (busy) {
                        ((AudioFormatActivity) target).loadAudio(
                                ((AudioFormatActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioFormatActivity) target),
                                "AudioFormatActivity",
                                ++((AudioFormatActivity) target).retryCount);
                        ((AudioFormatActivity) target).useVipQuota();
                        ((AudioFormatActivity) target).showSaveDialog();
                    }
                    ((AudioFormatActivity) target).busy = true;
                }
                ((AudioFormatActivity) target).dismissDialog();
                if (((AudioFormatActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioFormatActivity) target).sourcePath);

                break;
            case 6: {
                // The merge step ends by starting the next task, whose result comes back in mode 5.
                AudioMergeActivity mergeActivity = (AudioMergeActivity) target;
                // This is the only case that ignores code: the follow-up task is constructed
                // whether the merge succeeded or failed, and no dialog is dismissed or file
                // deleted here.
                String mergedFilePath = mergeActivity.mergedFilePath;
                ArrayList selectedAudios = mergeActivity.selectedAudios;
                StoragePaths.getExternalTmpDir();
                new MessageTask(mergedFilePath, selectedAudios,
                        ((AudioMergeActivity) target).outputPath,
                        new TaskResultHandler(5, this));
                break;
            }
            case 7:
                if (code == 0) {
                    AppUtils.moveFile(((AudioMixActivity) target).outputPath,
                            AppUtils.removeExtension(((AudioMixActivity) target).outputPath));
                    ((AudioMixActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioMixActivity) target).outputPath);
                    if (busy) {
                        ((AudioMixActivity) target).player.resume(((AudioMixActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioMixActivity) target),
                                "AudioMixActivity",
                                ++((AudioMixActivity) target).retryCount);
                        ((AudioMixActivity) target).useVipQuota();
                        ((AudioMixActivity) target).showSaveDialog();
                    }
                    ((AudioMixActivity) target).busy = true;
                }
                ((AudioMixActivity) target).dismissDialog();
                if (((AudioMixActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioMixActivity) target).sourcePath);

                // Mix mode has an extra intermediate file: bgmPcmPath is deleted whenever
                // quotaUsed is set, independent of code and initialized.
                if (((AudioMixActivity) target).quotaUsed) {
                    AppUtils.deleteFileIfExists(((AudioMixActivity) target).bgmPcmPath);
                }
                break;
            case 8:
                if (code == 0) {
                    // Modes 8 and 9 also store the new duration in defaultTime before showing it.
                    // The activity therefore keeps the length of the processed file, not the
                    // original.
                    AppUtils.moveFile(((AudioSpeedActivity) target).outputPath,
                            AppUtils.removeExtension(((AudioSpeedActivity) target).outputPath));

                    ((AudioSpeedActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioSpeedActivity) target).outputPath);
                    ((AudioSpeedActivity) target).defaultTime = MediaUtil.getDuration(
                            ((AudioSpeedActivity) target).outputPath);
                    ((AudioSpeedActivity) target).durationText.setText(
                            MediaUtil.formatMillis(
                                    ((AudioSpeedActivity) target).defaultTime));
                    // In this case the duration label has already been refreshed before the busy
                    // check, so it is updated on both the replay and the save path.
                    if (busy) {
                        ((AudioSpeedActivity) target).player.resume(
                                ((AudioSpeedActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioSpeedActivity) target),
                                "AudioSpeedActivity",
                                ++((AudioSpeedActivity) target).retryCount);
                        ((AudioSpeedActivity) target).useVipQuota();
                        ((AudioSpeedActivity) target).showSaveDialog();
                    }
                    ((AudioSpeedActivity) target).busy = true;
                }
                ((AudioSpeedActivity) target).dismissDialog();
                if (((AudioSpeedActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioSpeedActivity) target).sourcePath);

                break;
            case 9:
                if (code == 0) {
                    AppUtils.moveFile(((AudioTrackActivity) target).outputPath,
                            AppUtils.removeExtension(((AudioTrackActivity) target).outputPath));
                    ((AudioTrackActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioTrackActivity) target).outputPath);
                    ((AudioTrackActivity) target).defaultTime = MediaUtil.getDuration(
                            ((AudioTrackActivity) target).outputPath);
                    ((AudioTrackActivity) target).durationLabel.setText(
                            MediaUtil.formatMillis(
                                    ((AudioTrackActivity) target).defaultTime));
                    // This uses durationLabel rather than durationText, but otherwise it mirrors
                    // mode 8.
                    if (busy) {
                        ((AudioTrackActivity) target).player.resume(
                                ((AudioTrackActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioTrackActivity) target),
                                "AudioTrackActivity",
                                ++((AudioTrackActivity) target).retryCount);
                        ((AudioTrackActivity) target).useVipQuota();
                        ((AudioTrackActivity) target).showSaveDialog();
                    }
                    ((AudioTrackActivity) target).busy = true;
                }
                ((AudioTrackActivity) target).dismissDialog();
                if (((AudioTrackActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioTrackActivity) target).sourcePath);

                break;
            // This catches every mode outside 2 to 9, such as 0, 10 or 11, and treats target as an
            // AudioVolumeActivity.
            default:
                if (code == 0) {
                    AppUtils.moveFile(((AudioVolumeActivity) target).outputPath,
                            AppUtils.removeExtension(((AudioVolumeActivity) target).outputPath));
                    ((AudioVolumeActivity) target).outputPath = AppUtils.removeExtension(
                            ((AudioVolumeActivity) target).outputPath);
                    if (busy) {
                        ((AudioVolumeActivity) target).player.resume(
                                ((AudioVolumeActivity) target).outputPath);
                    } else {
                        PermissionChecker.recordRetry(((AudioVolumeActivity) target),
                                "AudioVolumeActivity",
                                ++((AudioVolumeActivity) target).retryCount);
                        ((AudioVolumeActivity) target).useVipQuota();
                        ((AudioVolumeActivity) target).showSaveDialog();
                    }
                    ((AudioVolumeActivity) target).busy = true;
                }
                ((AudioVolumeActivity) target).dismissDialog();
                if (((AudioVolumeActivity) target).initialized)
                    AppUtils.deleteFileIfExists(((AudioVolumeActivity) target).sourcePath);
        }
    }

    /**
     * Here target becomes a main-looper Handler whose messages go to a ResultListener, which the
     * posting branch of dispatchOrRecycle relies on; busy starts false.
     */
    public AudioCommandResultHandler(int mode) {
        this.mode = mode;
        // Mode 11 works without a main-thread handler.
        if (11 != mode) {
            // Binding to the main looper means posted resources are handled on the UI thread,
            // whichever thread called dispatchOrRecycle.
            this.target = new Handler(Looper.getMainLooper(), new ResultListener());
        }
    }

    /**
     * This defaults to mode 11, so target stays null and busy false.
     */
    public AudioCommandResultHandler() {
        this(11);
    }

}
