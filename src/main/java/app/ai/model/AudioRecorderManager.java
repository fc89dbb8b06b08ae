package app.ai.model;

import android.text.TextUtils;

import app.file.AppContext;

import capture.AudioCapture;
import com.velbedor.duck.ui.home.RttSegmentInfo;
import recorder.AudioRecorder;
import recorder.RecordTasks;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lazily created singleton that drives the shared recorder from RecordTasks.instance: start()
 * configures and launches it, and stop() halts its capture worker. The started and destroyed flags
 * guard both methods, and both calls lock this object.
 */
public final class AudioRecorderManager {
    public static AudioRecorderManager instance;

    /**
     * The instance is checked again under the class lock, so two threads racing on the first call
     * end up with one object.
     */
    public static AudioRecorderManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    /** Receives each captured PCM buffer; the screen that records sets itself here. */
    public volatile DataCallback
            dataCallback;
    public AudioRecorder recorder;
    public AudioRecorderManager() {
        // Every manager receives the same recorder object, so all settings written in start() land
        // on that shared instance.
        recorder = RecordTasks.instance;
        audioConfig = new com.google.android.material.internal.u7195u4f23u942e(1, 16000, 16, 2, 2);
    }

    public com.google.android.material.internal.u7195u4f23u942e audioConfig;
    /**
     * start() returns early while either flag is set; stop() clears both.
     */
    public volatile boolean started,destroyed;

    public final void start() {
        synchronized (this) {
            if (destroyed || started) {
                return;
            }
            if (!AppContext.AppUtils.isFile2("")) {
                File file = new File("");
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // output is enabled only for an existing segment with a non-empty path; this recorder has
            // none, so a file that an earlier recording of the shared recorder set is not written over
            boolean empty = TextUtils.isEmpty("");
            RttSegmentInfo segmentInfo = recorder.segment;
            if (!empty && segmentInfo != null) {
                recorder.enabled = true;
                segmentInfo.filePath = "";
            } else {
                recorder.enabled = false;
                segmentInfo.filePath = null;
            }
            // The recorder and its segment get the same config object (the capture worker reads the
            // recorder's), so both read one setting.
            recorder.audioFormat = audioConfig;
            recorder.segment.audioFormat = audioConfig;
            recorder.limit = Integer.MAX_VALUE;
            recorder.setInterval(100L);
            // Gives the recorder a tagged reference back to this manager, with tag 0.
            recorder.pending = new TaggedResult(0,this);
            // Set before recorder.start() and reset when the recording flag is still false
            // afterwards; a failed launch therefore leaves started false, and the next start() can
            // try again.
            started = true;
            recorder.start();
            if(!recorder.recording.get()){
                started = false;
            }
        }
    }

    /**
     * Runs only while started or destroyed is set; without either, a second stop() returns at
     * once.
     */
    public synchronized final void stop() {
        if (!destroyed && !started) {
            return;
        }
        if (recorder != null) {
            AtomicBoolean recording = recorder.recording;
            boolean wasRecording = recording.get();
            AudioCapture worker = recorder.capture;
            // A set recording flag is cleared first. Either way the worker's running flag is
            // dropped and its thread joined, so stop() returns only after capture has ended. An
            // interrupted join only prints a trace, and the thread reference is still cleared.
            if (wasRecording) {
                recording.set(false);
                worker.running = false;
                Thread thread = worker.worker;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                worker.worker = null;
            } else if (worker != null) {
                worker.running = false;
                Thread thread = worker.worker;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                worker.worker = null;
            }
            // Both flags are reset only when the recorder exists.
            destroyed = false;
            started = false;
        }
    }
}
