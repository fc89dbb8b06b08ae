/*
 * Multipurpose Runnable that dispatches on kind to one of six jobs, reading three untyped objects
 * and an integer target as that job's arguments. The jobs are: a guarded listener callback for an
 * ASR task, forwarding an indexed result, reporting a rights warning on a websocket connection,
 * opening a share sheet for an audio file, choosing between two runnables by file state, and
 * recording raw audio into a file. Each caller must pass objects whose runtime types match the
 * casts for its kind, otherwise run throws ClassCastException.
 */
package app.asr.sync;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.callback.IndexedCallback;
import app.media2.RecordTimeoutTask;
import app.tracker.RecordLogger;

import com.velbedor.duck.ui.bean.RecordTranslateManagerWS;
import com.velbedor.duck.ui.main.SplitResultActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import share.DownloadCallback;

/**
 * Runnable whose work depends on kind: 0 notifies a task listener if the task
 * is still current, 1 forwards an indexed result, 2 reports a rights warning,
 * 3 shares an audio file, 4 runs one of two runnables depending on the file,
 * any other kind records audio into a file.
 */
public final class FileUtils implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;
    private final Object third;
    /**
     * Meaning depends on kind: an action code, a request number, remaining seconds, or the read
     * buffer size in bytes.
     */
    private final int target;

    public FileUtils(int target, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.target = target;
    }

    /**
     * Same fields as the first constructor but with a different argument order, so callers must
     * match positions carefully.
     */
    public FileUtils(Object first, int target, Object second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.target = target;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 4: first is the file checked, second runs when it qualifies, third runs
     * otherwise.
     */
    public FileUtils(int target, File first, Runnable runnable, Runnable second) {
        this.kind = 4;
        this.target = target;
        this.first = first;
        this.second = runnable;
        this.third = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FileAsrSyncManager manager = (FileAsrSyncManager) this.first;
                AsrTask attempt = (AsrTask) this.second;
                RttListener listener = (RttListener) this.third;
                int action = this.target;
                // Holding the manager's monitor keeps the task lookup and listener check
                // consistent with other code that locks the same manager.
                synchronized (manager) {
                    AsrTask current = manager.taskStore.findTask(attempt.key);
                    List listeners = (List) manager.taskListeners.get(attempt.key);
                    // only notify if the attempt is still the current one and the listener is registered
                    if (current != null
                            && TextUtils.equals(current.attemptId, attempt.attemptId)
                            && current.revision == attempt.revision
                            && listeners != null && listeners.contains(listener)) {
                        // Action 1 reports completion with result text and URL, 2 reports failure,
                        // and any other value reports a plain state change.
                        if (action == 1) {
                            listener.onCompleted(attempt, attempt.resultText, attempt.resultUrl);
                        } else if (action == 2) {
                            listener.onFailed(attempt, attempt.errorMessage);
                        } else {
                            listener.onStateChanged(attempt);
                        }
                    }
                }
                return;
            }
            case 1: {
                RecordLogger bean = (RecordLogger) this.first;
                int action = this.target;
                String payload = (String) this.second;

                IndexedCallback callback = bean.listener;
                callback.onResult(action, payload);
                return;
            }
            case 2: {
                RecordTranslateManagerWS connection = (RecordTranslateManagerWS) this.first;
                int remainingSeconds = this.target;
                String message = (String) this.second;
                String code = (String) this.third;

                connection.reportRightsWarningWithExtra(remainingSeconds, message, code);
                return;
            }
            case 3: {
                // 分享
                DownloadCallback shareTarget = (DownloadCallback) this.first;
                int action = this.target;
                File file = (File) this.second;
                String displayName = (String) this.third;

                SplitResultActivity activity = shareTarget.activity;
                // Ignores results for requests that are no longer current, so a late share result
                // does not pop a dialog.
                if (SplitResultActivity.isCurrentRequest(activity, action)) {
                    // Only the newest request clears the processing flag; the dialog is dismissed
                    // for any current request.
                    if (action == activity.requestCounter) {
                        activity.processing = false;
                    }
                    activity.dismissDialog();
                    // An existing but empty file counts as missing and shows the not-found toast.
                    boolean valid = file.isFile() && file.length() != 0;
                    if (valid) {
                        try {
                            // The content URI authority is the package name plus ".fileprovider",
                            // which must match the provider declared by the app.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("audio/mpeg");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.putExtra(Intent.EXTRA_TITLE, displayName);
                            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the
                            // receiving app read the shared URI; the clip data carries the same
                            // grant through the chooser.
                            intent.addFlags(1);
                            intent.setClipData(ClipData.newRawUri(displayName, uri));
                            // When no installed activity accepts the send intent, an error toast
                            // is shown instead of an empty chooser.
                            ComponentName chosen = intent.resolveActivity(activity.getPackageManager());
                            if (chosen == null) {
                                activity.showErrorToast("暂无可用的分享应用");
                            } else {
                                activity.startActivity(Intent.createChooser(intent, "分享音频"));
                            }
                        } catch (Exception exception) {
                            activity.showErrorToast("无法打开分享面板");
                        }
                    } else {
                        activity.showErrorToast("分享文件不存在");
                    }
                }
                return;
            }
            case 4: {
                File file = (File) this.first;
                int action = this.target;
                Runnable realRunnable = (Runnable) this.second;
                Runnable fallbackRunnable = (Runnable) this.third;
                // The real runnable runs only when target is 0 and the file is non-empty; target 0
                // with a zero-length file, or any non-zero target, runs the fallback.
                if ((action == 0) && file.exists() && (file.length() > 0)) {
                    realRunnable.run();
                    return;
                }
                fallbackRunnable.run();
                return;
            }
            default: {
                RecordActivity bean = (RecordActivity) this.first;
                int action = this.target;
                AudioRecord id = (AudioRecord) this.second;
                String payload = (String) this.third;

                int initialIndex = RecordActivity.initialIndex;
                File file = new File(payload);
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // The target gives the buffer size; with 3200, each read returns at most 3200
                // bytes.
                byte[] buffer = new byte[action];
                long bytesWritten = 0;
                try (FileOutputStream stream = new FileOutputStream(file, false)) {
                    // reserve 44 bytes for the header
                    byte[] emptyHeader = new byte[44];
                    stream.write(emptyHeader);
                    id.startRecording();
                    // The loop polls the activity's recording flag, so recording stops only when
                    // that flag is cleared elsewhere; reads of zero or fewer bytes are skipped but
                    // the loop continues.
                    while (bean.recording) {
                        int read = id.read(buffer, 0, action);
                        if (read > 0) {
                            stream.write(buffer, 0, read);
                            // Counts only PCM bytes, excluding the 44 reserved bytes: ten full
                            // reads of 3200 give bytesWritten 32000 and a file of 32044 bytes.
                            bytesWritten += (long) read;
                            bean.onPcmData(read, buffer);
                        }
                    }
                } catch (Exception exception) {
                    // Errors after recording has been stopped are ignored; only failures during
                    // active recording schedule the timeout task on the UI thread.
                    if (bean.recording) {
                        RecordTimeoutTask r = new RecordTimeoutTask(bean, 1);
                        bean.runOnUiThread(r);
                    }
                } finally {
                    // Runs on every exit, including when the file could not be opened, so the
                    // recorder is always released and the byte count is always reported.
                    RecordActivity.stableCount(payload, bytesWritten);
                    bean.releaseRecorder(id);
                }
                return;
            }
        }
    }
}
