package recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import capture.AudioCapture;

import com.google.android.material.internal.u7195u4f23u942e;
import com.velbedor.duck.baseutils.service.RecordService;
import com.velbedor.duck.ui.home.RttSegmentInfo;

import java.io.ByteArrayOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import upload.BillsAdapter;

/**
 * Microphone recorder: a capture thread reads 100 ms of PCM per buffer into buffer and, when
 * enabled, into the segment's wav file; results go to pending on the main thread.
 */
public class AudioRecorder {
    public u7195u4f23u942e audioFormat;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public AudioCapture capture;
    /** Buffers read so far; each is 100 ms. */
    public long count;
    /** Whether the samples are also written to the segment's file. */
    public boolean enabled;
    /** Milliseconds between two level reports. */
    public long interval = 100L;
    /** Milliseconds after which capture stops by itself. */
    public long limit = Long.MAX_VALUE;
    public BillsAdapter pending;
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public RttSegmentInfo segment = new RttSegmentInfo();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void post(Runnable task) {
        handler.post(task);
    }

    public final void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Opens the segment file (when enabled) and the AudioRecord, then starts the capture thread.
     * A second call while recording does nothing; a failure reports error 0.
     */
    public final void start() {
        if (recording.getAndSet(true)) {
            return;
        }
        count = 0;
        buffer.reset();
        if (capture == null) {
            capture = new AudioCapture();
        }
        AudioCapture c = capture;
        try {
            if (enabled && segment != null) {
                segment.listener = this;
                RandomAccessFile file = new RandomAccessFile(segment.filePath, "rw");
                file.setLength(0);
                // The header is written again with the real length when recording stops.
                file.write(RecordService.buildWavHeader(0));
                segment.file = file;
            }
            c.audioRecorder = this;
            c.samples = new short[audioFormat.sampleRate / 10];
            int minSize = AudioRecord.getMinBufferSize(audioFormat.sampleRate, audioFormat.channelConfig, audioFormat.audioFormat);
            c.record = new AudioRecord(audioFormat.audioSource, audioFormat.sampleRate, audioFormat.channelConfig,
                    audioFormat.audioFormat, Math.max(minSize, c.samples.length * audioFormat.bytesPerSample * 2));
            c.running = true;
            c.worker = new Thread(new app.recording.ActionClickListener2(1, c), "audio-recorder");
            c.worker.start();
        } catch (Exception e) {
            e.printStackTrace();
            recording.set(false);
            c.running = false;
            post(new RecordErrorTask(this, 0, 1));
        }
    }
}
