/*
 * Runs one of three jobs picked by phase, with the four object slots and the int reinterpreted for
 * each job. Phase 0 passes an activity and permission lists to PermissionFragment with callbacks
 * bound to the host. Phase 1 records audio into a WAV file while feeding a chunk source and UI
 * listeners. Any other phase reports a payment event. The recording job reads
 * RttRecordingService's projectionStarting flag and projectionRecord to know when to stop, and
 * writes pcmBytes and the time axis back to it.
 */
package app.compat.intent;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.SystemClock;

import com.hjq.permissions.PermissionFragment;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.GravityEngineHelper;
import com.velbedor.duck.ui.adapter.ActivityTask;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.main.RecordingListener;
import com.velbedor.duck.ui.main.RttActivity;

import app.adapter.PermissionCallback;
import app.asr.sync.OssUploader;
import app.asr.sync.RecordingConfig;
import app.asr.sync.RecordingState;
import app.asr.sync.StopReason;
import app.asr.sync.TimeRange;

import logging.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RecordingTask implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the pay amount for the event job, the read buffer size in bytes for recording, and an
     * extra argument to OssUploader for the permission job.
     */
    public final int minBufferSize;
    public final int phase;

    /**
     * Always selects the event job; activity, permissions and requestCode become the three string
     * arguments of the event.
     */
    public RecordingTask(final GravityEngineHelper helper, final int input, final String activity, final String permissions, final String requestCode) {
        this.phase = 2;
        this.first = helper;
        this.minBufferSize = input;
        this.second = activity;
        this.third = permissions;
        this.fourth = requestCode;
    }

    public RecordingTask(final Object activity, final Object permissions, final Object requestCode, final Object callback, final int input, int phase) {
        this.phase = phase;
        this.first = activity;
        this.second = permissions;
        this.third = requestCode;
        this.fourth = callback;
        this.minBufferSize = input;
    }

    @Override
    public final void run() {
        switch(phase){
            default:
                ((GravityEngineHelper) this.first).sdk.trackPayEvent(this.minBufferSize, "CNY", (String) this.second == null ? "" : (String) this.second, (String) this.third == null ? "" : (String) this.third, (String) this.fourth != null ? (String) this.fourth : "");
                break;
            case 0:
                PermissionFragment.鼾觛项塘灅荩钭蘸烞愯堣(
                        (Activity) this.second,
                        (ArrayList) this.third,
                        new PermissionCallback(26,(PermissionHost)this.first),
                        new OssUploader((PermissionHost)this.first,(ArrayList) this.fourth,this.minBufferSize,(ArrayList) this.third));
                break;
            case 1:
                AudioRecord r = (AudioRecord) this.second;
                ExternalPcmAudioDataSource chunk = (ExternalPcmAudioDataSource) this.third;
                RecordingConfig cfg         = (RecordingConfig) this.fourth;
                String outputPath       = cfg.filePath;
                File   outputFile       = new File(outputPath);
                File   outputDir        = outputFile.getParentFile();
                // Creates missing parent directories so opening the output stream does not fail on
                // a new path.
                if (outputDir != null && !outputDir.exists()) outputDir.mkdirs();

                // AudioRecord buffer sizes are in bytes while reads fill 16-bit shorts, so halving
                // gives samples, floored at 640: a size of 3840 gives 1920 samples, a size of 1000
                // gives 640.
                int   inputBufferSize = Math.max(this.minBufferSize / 2, 640);
                short[] readBuf       = new short[inputBufferSize];
                long  pcmBytes        = 0;

                try (FileOutputStream fos = new FileOutputStream(outputFile, false)) {
                    fos.write(new byte[44]); // 占位，收尾再填真实长度

                    r.startRecording();
                    TimeRange timeAxis = ((RttRecordingService)this.first).timeAxis;
                    // Anchors the time axis at the session's elapsed time, clamped to zero, so
                    // segment timestamps count from where this recording began.
                    long base = Math.max(0L, RttRecordingService.session.elapsedMillis());
                    timeAxis.windowSize = base;
                    timeAxis.startMillis = base;
                    timeAxis.lastMillis = base;
                    DebugLog.log(3, "RttRecordingService", "eventTimeAxis: capture segment start, base=" + ((RttRecordingService)this.first).timeAxis.windowSize);

                    ((RttRecordingService)this.first).transitionState(RecordingState.RECORDING, ((RttRecordingService)this.first).pendingCapture, null, null, true);
                    ((RttRecordingService)this.first).updateNotification();

                    // Leaves the loop once the service clears projectionStarting or swaps in
                    // another AudioRecord, so a replaced record's task stops writing.
                    while (((RttRecordingService)this.first).projectionStarting && r == ((RttRecordingService)this.first).projectionRecord) {
                        int n = r.read(readBuf, 0, inputBufferSize);
                        if (n > 0) {
                            chunk.offer(readBuf, n);
                            // Each sample becomes two little-endian bytes, the WAV PCM layout: 320
                            // samples write 640 bytes and add 640 to pcmBytes.
                            byte[] bytes = new byte[n * 2];
                            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                                    .asShortBuffer().put(readBuf, 0, n);
                            fos.write(bytes);
                            pcmBytes += bytes.length;
                            ((RttRecordingService)this.first).pcmBytes = pcmBytes;
                            ((RttRecordingService)this.first).touchHeartbeat();

                            // The copy is needed because readBuf is overwritten by the next read
                            // while the UI thread may not yet have run the posted task.
                            short[] chunkCopy = Arrays.copyOf(readBuf, n);
                            for (RecordingListener l : (CopyOnWriteArraySet<RecordingListener>) ((RttRecordingService)this.first).listeners) {
                                long now = SystemClock.elapsedRealtime();
                                RttActivity activity = l.activity;
                                activity.lastAudioFrameAt = now;
                                activity.runOnUiThread(new ActivityTask(l, n, chunkCopy, 4));
                            }
                        } else if (n < 0) {
                            // A read error while recording is still wanted becomes an exception
                            // handled below; during a stop it just ends the loop. A zero-length
                            // read loops again.
                            if (((RttRecordingService)this.first).projectionStarting) {
                                throw new IllegalStateException("AudioRecord.read=" + n);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Errors are reported and the service torn down only if recording was still
                    // meant to run, so failures caused by a stop stay silent.
                    if (((RttRecordingService)this.first).projectionStarting) {
                        ((RttRecordingService)this.first).transitionState(RecordingState.ERROR, ((RttRecordingService)this.first).pendingCapture,
                                "手机内录采集失败: " + e.getMessage(), StopReason.AUDIO_ERROR, false);
                        ((RttRecordingService)this.first).tearDownForeground();
                        ((RttRecordingService)this.first).releaseResources();
                    }
                } finally {
                    // 无论正常收尾还是异常中止，均确保 WAV 头合法 + AudioRecord 已释放
                    RttRecordingService.writeWavHeader(outputPath, pcmBytes);
                    RttRecordingService.releaseRecord(r);
                }
                break;
        }
    }
}
