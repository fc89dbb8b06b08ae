/*
 * Runs one of two background jobs chosen by kind: a ping that calls DownloadService.update(0, 0,
 * false) under a temporary thread name, or the audio capture loop. The capture path restarts the
 * AudioRecord, checks that it actually started, discards two warm-up buffers, then reads full
 * buffers while the capture's running flag stays set. Each full buffer goes to the recorder's
 * optional segment file and to its in-memory buffer, is posted to the recorder, and drives
 * periodic level reports and the length limit. On exit it releases the capture, stops an enabled
 * segment and posts a stop task.
 */
package app.recording;

import android.media.AudioRecord;
import android.support.v4.media.StringHelpers;
import android.util.Log;


import capture.AudioCapture;

import com.velbedor.duck.ui.home.RttSegmentInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

import jobs.Job;

import kotlinx.coroutines.u4f3fu7d32u76bfu8a79u7a95u77d6u51acu8dd3_2;

import recorder.AudioRecorder;
import recorder.RecordErrorTask;
import recorder.RecordFileSaveTask;
import recorder.RecordStopTask;

import app.audio.AppUtils;

public final class ActionClickListener2 implements Runnable {
    /**
     * Selects the branch in run: 0 is the ping and any other value is the capture loop; target
     * must have the matching type or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadService downloadService = (DownloadService) this.target;
                Thread thread = Thread.currentThread();
                AppUtils.checkStateNotNull(thread, "currentThread");
                String name = thread.getName();
                // The original name is saved first and restored in the finally block, so the
                // thread gets its old name back even if update throws.
                thread.setName(StringHelpers.appendAndGet(new StringBuilder("OkHttp "), downloadService.host, " ping"));
                try {
                    downloadService.update(0, 0, false);
                } finally {
                    thread.setName(name);
                }
                return;
            default:
                AudioCapture audioCapture = (AudioCapture) this.target;
                AudioRecord audioRecord = audioCapture.record;
                // State 1 is AudioRecord.STATE_INITIALIZED; stopping and restarting starts a fresh
                // recording session, and any failure reports error 0 and drops the record so the
                // later steps skip it.
                if (audioRecord != null && audioRecord.getState() == 1) {
                    try {
                        ((AudioCapture) this.target).record.stop();
                        ((AudioCapture) this.target).record.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((AudioCapture) this.target).reportError(0);
                        ((AudioCapture) this.target).record = null;
                    }
                }
                AudioCapture audioCapture2 = (AudioCapture) this.target;
                AudioRecord audioRecord2 = audioCapture2.record;
                // Recording state 1 is RECORDSTATE_STOPPED, meaning startRecording returned
                // without actually starting; that case reports error 3 and drops the record.
                if (audioRecord2 != null && audioRecord2.getState() == 1 && ((AudioCapture) this.target).record.getRecordingState() == 1) {
                    Log.e("Recorder", "no recorder permission or recorder is not available right now");
                    ((AudioCapture) this.target).reportError(3);
                    ((AudioCapture) this.target).record = null;
                }
                // read and discard two buffers
                for (int i = 0; i < 2; i++) {
                    AudioCapture audioCapture3 = (AudioCapture) this.target;
                    AudioRecord audioRecord3 = audioCapture3.record;
                    // A null record here means an earlier step failed, so running is cleared and
                    // the main loop never starts.
                    if (audioRecord3 == null) {
                        audioCapture3.running = false;
                        break;
                    }
                    short[] samples = audioCapture3.samples;
                    audioRecord3.read(samples, 0, samples.length);
                }
                while (((AudioCapture) this.target).running) {
                    int read;
                    try {
                        AudioCapture audioCapture4 = (AudioCapture) this.target;
                        read = audioCapture4.record.read(audioCapture4.samples, 0, audioCapture4.samples.length);
                    } catch (Exception unused) {
                        AudioCapture audioCapture5 = (AudioCapture) this.target;
                        audioCapture5.running = false;
                        audioCapture5.reportError(0);
                        read = 0;
                    }
                    AudioCapture audioCapture6 = (AudioCapture) this.target;
                    short[] sArr = audioCapture6.samples;
                    // Only a completely filled buffer is processed; a short or negative read count
                    // ends the capture with error 1.
                    if (read == sArr.length) {
                        AudioRecorder audioRecorder = audioCapture6.audioRecorder;
                        audioRecorder.count++;
                        if (Job.instance == null) {
                            Job.instance = new Job();
                        }
                        byte[] bytes = Job.toBytes(sArr);
                        if (audioRecorder.enabled) {
                            RttSegmentInfo rttSegmentInfo = audioRecorder.segment;
                            int length = bytes.length;
                            RandomAccessFile randomAccessFile = (RandomAccessFile) rttSegmentInfo.file;
                            // The file write happens only when the segment has an open file; a
                            // write failure is posted to the segment's listener as a
                            // RecordFileSaveTask but does not stop capture.
                            if (randomAccessFile != null) {
                                try {
                                    randomAccessFile.write(bytes, 0, length);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    AudioRecorder recordCallback = (AudioRecorder) rttSegmentInfo.listener;
                                    if (recordCallback != null) {
                                        String message = e.toString();
                                        AudioRecorder errorRecorder = (AudioRecorder) recordCallback;
                                        errorRecorder.post(new RecordFileSaveTask(errorRecorder, message, 0));
                                    }
                                }
                            }
                        }
                        audioRecorder.buffer.write(bytes, 0, bytes.length);
                        audioRecorder.post(new u4f3fu7d32u76bfu8a79u7a95u77d6u51acu8dd3_2(audioRecorder, sArr, 3, 0));
                        // Each full buffer counts as 100 units. Example: with interval 500, level
                        // reports come at counts 5, 10 and 15; count 6 gives 600 % 500 = 100, so
                        // no report.
                        long j = audioRecorder.count * 100;
                        long j2 = audioRecorder.interval;
                        if (j >= j2 && j % j2 == 0) {
                            // mean signal energy of the buffer in dB
                            long j3 = 0;
                            for (int i3 = 0; i3 < sArr.length; i3++) {
                                short s = sArr[i3];
                                // Each square is at most 32768 * 32768, which fits in int, and the
                                // sum is kept in a long. Example: every sample 100 gives mean
                                // 10000, log10 of 4, level 40; an all-zero buffer gives log10(0),
                                // negative infinity, which casts to Integer.MIN_VALUE.
                                j3 += (long) (s * s);
                            }
                            audioRecorder.post(new RecordErrorTask(audioRecorder, (int) (Math.log10((double) j3 / sArr.length) * 10.0d), 0));
                        }
                        // Reaching the limit clears the capture's worker and running flag under
                        // its lock, so the while check ends the loop after this buffer, and
                        // recording is set false. Example: limit 3000 stops at count 30.
                        if (j >= audioRecorder.limit) {
                            AudioCapture audioCapture7 = audioRecorder.capture;
                            synchronized (audioCapture7) {
                                audioCapture7.worker = null;
                                audioCapture7.running = false;
                            }
                            audioRecorder.recording.set(false);
                        }
                    } else {
                        audioCapture6.reportError(1);
                        ((AudioCapture) this.target).running = false;
                    }
                }
                ((AudioCapture) this.target).release();
                // After the loop the capture is released; if the recorder exists, an enabled
                // segment is stopped, with failures reported as a RecordFileSaveTask, and then a
                // RecordStopTask is posted.
                AudioRecorder audioRecorder2 = ((AudioCapture) this.target).audioRecorder;
                if (audioRecorder2 != null) {
                    if (audioRecorder2.enabled) {
                        RttSegmentInfo rttSegmentInfo2 = audioRecorder2.segment;
                        try {
                            rttSegmentInfo2.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                            AudioRecorder recordCallback2 = (AudioRecorder) rttSegmentInfo2.listener;
                            if (recordCallback2 != null) {
                                String message = e.toString();
                                AudioRecorder errorRecorder2 = (AudioRecorder) recordCallback2;
                                errorRecorder2.post(new RecordFileSaveTask(errorRecorder2, message, 0));
                            }
                        }
                    }
                    audioRecorder2.post(new RecordStopTask(audioRecorder2, 1));
                }
                return;
        }
    }
}
