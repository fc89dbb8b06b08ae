/*
 * Runs one of three background jobs, picked by an integer kind, on four untyped arguments that
 * each branch casts to its own types. Kind 0 streams microphone PCM into a WAV file while feeding
 * a live audio source and UI listeners, and keeps the service's capture-ownership fields
 * consistent when it stops. Kind 1 adds one note row to a tag dialog at a position that counts
 * only labelled entries. Any other kind copies a downloaded file into a public Downloads
 * subfolder, through MediaStore on API 29 and above or direct file I/O below. Results and errors
 * go back through the response handler.
 */
package app.asr.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioRecord;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.file.AppUtils;
import app.home.RecordResponseHandler;
import app.log.Logger;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.ui.adapter.ActivityTask;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.dialog.TagEntry;
import com.velbedor.duck.ui.dialog.TagNoteDialog;
import com.velbedor.duck.ui.main.AudioDownloader;
import com.velbedor.duck.ui.main.AudioPageResult;
import com.velbedor.duck.ui.main.MediaScanListener;
import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.SplitResultActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A Runnable whose behaviour is chosen by kind and whose inputs arrive as plain Objects, so each
 * caller must pass objects of the exact types the matching branch casts to, or run throws
 * ClassCastException.
 */
public final class AiTaskListener implements Runnable {
    public final int kind;
    /**
     * The meaning of these four slots depends on kind: for kind 0 they are the service,
     * AudioRecord, PCM source and session config, in that order.
     */
    public final Object target, first, second, third;

    public AiTaskListener(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RttRecordingService runnable = (RttRecordingService) this.target;
                AudioRecord audioRecord = (AudioRecord) this.first;
                ExternalPcmAudioDataSource externalPcmAudioDataSource = (ExternalPcmAudioDataSource) this.second;
                RecordingConfig recordingSession = (RecordingConfig) this.third;
                long[] retryDelays = RttRecordingService.RETRY_DELAYS_MS;
                File file = new File(recordingSession.path);
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Reads at 16000 Hz with a buffer of at least 1280 bytes, so even a small platform
                // minimum gives 640 shorts per read.
                int max = Math.max(AudioRecord.getMinBufferSize(16000, 16, 2), 1280);
                short[] buffer = new short[max / 2];
                // Start time for the maximum-duration check below; elapsedRealtime is used so
                // clock changes do not shorten or extend the limit.
                long startTime = SystemClock.elapsedRealtime();
                long pcm = 0;
                try {
                    try (FileOutputStream out = new FileOutputStream(file, false)) {
                        // Room for the 44-byte WAV header, filled in once the PCM size is known
                        out.write(new byte[44]);
                        audioRecord.startRecording();
                        BitrateListAdapter rttTimeAxis = runnable.timeAxis;
                        // The new segment's time axis starts where earlier recording left off,
                        // never below zero, so events from consecutive segments share one
                        // timeline.
                        long base = Math.max(0L, RttRecordingService.state.getDuration());
                        rttTimeAxis.windowSize = base;
                        rttTimeAxis.maxEnd = base;
                        rttTimeAxis.lastStart = base;
                        Logger.log(3, "RttRecordingService", "eventTimeAxis: capture segment start, base=" + runnable.timeAxis.windowSize);
                        runnable.transitionState(RecordingState.RECORDING, recordingSession, null, null, true);
                        runnable.updateNotification();
                        // The loop ends when capture is switched off or when the service has
                        // swapped in a different AudioRecord, so a stale thread stops writing once
                        // a newer capture owns the mic.
                        while (runnable.micCapturing && audioRecord == runnable.micRecord) {
                            int read = audioRecord.read(buffer, 0, max / 2);
                            if (read > 0) {
                                externalPcmAudioDataSource.offer(buffer, read);
                                byte[] bArr = new byte[read * 2];
                                // Converts the read samples to little-endian bytes, as WAV PCM
                                // needs; a read of 640 samples writes 1280 bytes and adds 1280 to
                                // pcm.
                                ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer, 0, read);
                                out.write(bArr);
                                pcm += (long) (read * 2);
                                // Publishing the running byte count and touching the heartbeat on
                                // every successful read lets the service tell live capture from a
                                // stalled one.
                                runnable.pcmBytes = pcm;
                                runnable.touchHeartbeat();
                                // Each listener gets its own trimmed copy because buffer is
                                // overwritten by the next read before the UI-thread task may run.
                                short[] sArr = Arrays.copyOf(buffer, read);
                                Iterator<EngineModelsUpdater> it = runnable.listeners.iterator();
                                while (it.hasNext()) {
                                    EngineModelsUpdater next = it.next();
                                    long in = SystemClock.elapsedRealtime();
                                    RttActivity module = next.activity;
                                    module.lastAudioFrameAt = in;
                                    module.runOnUiThread(new ActivityTask(next, read, sArr, 4));
                                }
                            } else if (read < 0 && runnable.micCapturing) {
                                throw new IllegalStateException("AudioRecord.read=" + read);
                            }
                            // The limit applies only when it is positive and below
                            // Integer.MAX_VALUE; reaching it throws, which the catch below handles
                            // like any capture failure.
                            if (recordingSession.maxDurationMs > 0 && recordingSession.maxDurationMs < Integer.MAX_VALUE && SystemClock.elapsedRealtime() - startTime >= recordingSession.maxDurationMs) {
                                throw new IllegalStateException("maximum recording duration reached");
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Errors after capture was already switched off are ignored, so a normal stop
                    // does not surface as a failure; otherwise the service enters the error state,
                    // leaves the foreground and stops itself.
                    if (runnable.micCapturing) {
                        runnable.transitionState(RecordingState.ERROR, runnable.pendingCapture, "麦克风采集失败: " + exception.getMessage(), StopReason.AUDIO_ERROR, false);
                        runnable.tearDownForegroundState();
                        runnable.stopServiceIfStarted();
                    }
                } finally {
                    // Ownership is checked again here so a thread that was replaced does not clear
                    // flags belonging to the newer capture.
                    if (runnable.micRecord == audioRecord) {
                        runnable.micCapturing = false;
                    }
                    // The header is always patched with the final PCM byte count, even after an
                    // exception, so whatever audio was written stays a readable WAV file.
                    RttRecordingService.writeWavHeader(recordingSession.path, pcm);
                    RttRecordingService.releaseRecord(audioRecord);
                    // Only the thread that still owns the mic resets the shared record,
                    // generation, source and thread references; the source is stopped only if it
                    // is the one this run was feeding.
                    if (runnable.micRecord == audioRecord) {
                        runnable.micRecord = null;
                        RttRecordingService.captureGeneration = -1;
                        if (runnable.micSource == externalPcmAudioDataSource) {
                            externalPcmAudioDataSource.stop();
                            runnable.micSource = null;
                        }
                        runnable.micThread = null;
                    }
                }
                return;
            case 1:
                TagNoteDialog dialog = (TagNoteDialog) this.target;
                LinearLayout linearLayout = (LinearLayout) this.first;
                TextView textView = (TextView) this.second;
                NestedScrollView nestedScrollView = (NestedScrollView) this.third;
                // Does nothing when no entry is selected or the list is absent.
                if (dialog.selectedIndex >= 0 && dialog.tagNotes != null) {
                    int displayIndex = 0;
                    int index = 0;
                    // Counts labelled entries before the selected one to get its display position:
                    // with labels [A, null, B] and selectedIndex 2 the row goes at index 1.
                    while (dialog.tagNotes.size() > index && index < dialog.selectedIndex) {
                        displayIndex += ((TagEntry) dialog.tagNotes.get(index)).label != null ? 1 : 0;
                        index++;
                    }
                    dialog.addNoteRow(linearLayout, displayIndex, (TagEntry) dialog.tagNotes.get(dialog.selectedIndex), textView, nestedScrollView);
                    return;
                }
                return;
            default:
                Context context = (Context) target;
                file = (File) first;
                String str = (String) second;
                AudioPageResult audioPageResult = (AudioPageResult) third;
                okhttp3.OkHttpClient client = AudioDownloader.httpClient;
                // A missing, non-regular or zero-length download is reported as an error before
                // anything is created in shared storage.
                if (!file.isFile() || file.length() == 0) {
                    ((RecordResponseHandler) audioPageResult).postError(new IOException("下载文件为空"));
                    return;
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentResolver resolver = context.getContentResolver();
                    String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + "录音" + File.separator;
                    String sanitized = AudioDownloader.sanitizeFileName(str);

                    // The extension is split off only when a dot follows at least one character; a
                    // name like ".mp3" keeps its full text as the base and gets ".mp3" appended.
                    int dotPos = sanitized.lastIndexOf('.');
                    String nameWithoutExt = dotPos > 0 ? sanitized.substring(0, dotPos) : sanitized;
                    String extension = dotPos > 0 ? sanitized.substring(dotPos) : ".mp3";

                    String finalName = sanitized;
                    int duplicateIndex = 1;
                    // Tries the plain name first and then "name (1).ext", "name (2).ext" and so on
                    // until MediaStore reports no entry with that name in the folder.
                    while (fileExistsInMediaStore(resolver, finalName, relativePath)) {
                        finalName = nameWithoutExt + " (" + duplicateIndex + ")" + extension;
                        duplicateIndex++;
                    }

                    ContentValues values = new ContentValues();
                    values.put("_display_name", finalName);
                    values.put("mime_type", "audio/mpeg");
                    values.put("relative_path", relativePath);
                    // The entry is created as pending so other apps do not see a half-written
                    // file; it is published only after the copy succeeds.
                    values.put("is_pending", 1);

                    Uri mediaUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    if (mediaUri == null) {
                        ((RecordResponseHandler) audioPageResult).postError(new IOException("无法创建媒体文件"));
                        return;
                    }

                    try (InputStream input = new FileInputStream(file);
                         OutputStream output = resolver.openOutputStream(mediaUri)) {
                        // openOutputStream may return null; throwing here routes it to the catch
                        // so the empty media entry is removed.
                        if (output == null) {
                            throw new IOException("无法打开媒体文件");
                        }

                        AppUtils.copyStream(input, output);
                        output.flush();

                        values = new ContentValues();
                        values.put("is_pending", 0);
                        // Clearing the pending flag makes the finished file visible in shared
                        // storage.
                        resolver.update(mediaUri, values, null, null);

                        RecordResponseHandler handler = (RecordResponseHandler) audioPageResult;
                        SplitResultActivity activity = (SplitResultActivity) handler.target;
                        // The success callback runs on the UI thread only if the activity still
                        // considers this request current, so a stale download does not update a
                        // newer view.
                        if (SplitResultActivity.isCurrentRequest(activity, handler.kind)) {
                            int position = handler.kind;
                            activity.runOnUiThread(new ActivityTask(handler, position, finalName, 5));
                        }

                    } catch (Exception e) {
                        // Removes the inserted MediaStore entry so a failed copy leaves no empty
                        // or partial file behind.
                        resolver.delete(mediaUri, null, null);
                        ((RecordResponseHandler) audioPageResult).postError(e);
                    }
                } else {
                    File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "录音");
                    // Creates the subfolder when needed and fails early if it can neither be found
                    // nor made.
                    if (!downloadsDir.exists() && !downloadsDir.mkdirs()) {
                        ((RecordResponseHandler) audioPageResult).postError(new IOException("无法创建 Download/录音 目录"));
                        return;
                    }

                    String sanitized = AudioDownloader.sanitizeFileName(str);
                    File destFile = new File(downloadsDir, sanitized);

                    // Same naming rule as the MediaStore path, but checked against the real
                    // filesystem and only entered when the plain name is already taken.
                    if (destFile.exists()) {
                        int dotPos = sanitized.lastIndexOf('.');
                        String baseName = dotPos > 0 ? sanitized.substring(0, dotPos) : sanitized;
                        String suffix = dotPos > 0 ? sanitized.substring(dotPos) : ".mp3";
                        int duplicateIndex = 1;
                        do {
                            destFile = new File(downloadsDir, baseName + " (" + duplicateIndex + ")" + suffix);
                            duplicateIndex++;
                        } while (destFile.exists());
                    }

                    try (InputStream input = new FileInputStream(file);
                         OutputStream output = new FileOutputStream(destFile, false)) {
                        AppUtils.copyStream(input, output);
                        output.flush();

                        final File finalDestFile = destFile;
                        String mimeType = "audio/mpeg";
                        // Scanning registers the new file with the media database;
                        // MediaScanListener receives the result and the destination file.
                        MediaScannerConnection.scanFile(
                                context,
                                new String[] { finalDestFile.getAbsolutePath() },
                                new String[] { mimeType },
                                new MediaScanListener(audioPageResult, finalDestFile)
                        );
                    } catch (Exception e) {
                        // Deletes the partly written destination on any copy failure before
                        // reporting the error.
                        destFile.delete();
                        ((RecordResponseHandler) audioPageResult).postError(e);
                    }
                }
                return;
        }
    }

    private static boolean fileExistsInMediaStore(ContentResolver resolver, String fileName, String relativePath) {
        // Below API 29 MediaStore has no relative path column, so no name is ever treated as taken
        // through this query.
        if (Build.VERSION.SDK_INT < 29) {
            boolean fileExists = false;
            return fileExists;
        }

        boolean fileExists;
        String[] projection = { "_id" };
        String selection = "_display_name=? AND relative_path=?";
        String[] selectionArgs = { fileName, relativePath };

        // Matches by exact display name and relative path in the external audio collection; only
        // whether any row comes back matters.
        try (Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
        )) {
            fileExists = cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            // A failing query counts as no match, so the caller stops searching and uses the
            // current name.
            fileExists = false;
        }

        return fileExists;
    }
}
