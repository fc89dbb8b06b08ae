package app.ai.model;

import android.text.TextUtils;

import app.file.AppContext;
import app.util2.TimeFormatHolder;

import com.velbedor.duck.ui.home.RttSegmentInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioRecorderManager {
    public static AudioRecorderManager instance;

    public static AudioRecorderManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check keeps two racing callers from each creating one.
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    public volatile ConfirmClickListener
            audioSource;
    public AudioRecordKit.AudioRecorder recorder;
    public AudioRecorderManager() {
        recorder = AudioRecordKit.RecordTasks.instance;
        audioConfig = new com.google.android.material.internal.u7195u4f23u942e(1, 16000, 16, 2, 2);
    }

    public com.google.android.material.internal.u7195u4f23u942e audioConfig;
    public volatile boolean started,destroyed;

    public final void start() {
        synchronized (this) {
            // Calling start again while recording, or after destroy, does nothing.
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
            if (!TimeFormatHolder.StringUtils.isEmpty("")) {
                // output is enabled only for an existing segment with a non-empty path
                boolean empty = TextUtils.isEmpty("");
                RttSegmentInfo segmentInfo = recorder.segmentInfo;
                if (!empty && segmentInfo != null) {
                    recorder.outputEnabled = true;
                    segmentInfo.filePath = "";
                } else {
                    recorder.outputEnabled = false;
                    segmentInfo.filePath = null;
                }
            }
            // The recorder, its segment and its worker all get the same config object, so all
            // three read one setting.
            recorder.config = audioConfig;
            recorder.segmentInfo.config = audioConfig;
            recorder.worker.config = audioConfig;
            recorder.maxLength = Integer.MAX_VALUE;
            recorder.setTimeout(100L);
            recorder.onRecordListener = new TaggedResult(0,this);
            // Set before startRecording and reset when it returns false, so a failed start leaves
            // the manager able to try again.
            started = true;
            if(!recorder.startRecording()){
                started = false;
            }
        }
    }

    public synchronized final void stop() {
        // Returns early only when neither flag is set; a destroyed manager still goes through the
        // shutdown below.
        if (!destroyed && !started) {
            return;
        }
        if (recorder != null) {
            AtomicBoolean recording = recorder.recording;
            boolean wasRecording = recording.get();
            AudioThreads.CaptureWorker worker = recorder.worker;
            // Both branches stop the worker and join its thread, so capture has ended before the
            // flags are cleared; this blocks the caller until the thread exits.
            if (wasRecording) {
                recording.set(false);
                worker.running = false;
                Thread thread = worker.thread;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared even when the join was interrupted.
                worker.thread = null;
            } else if (worker != null) {
                worker.running = false;
                Thread thread = worker.thread;
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                worker.thread = null;
            }
            // Both flags are cleared, so a later start call runs again.
            destroyed = false;
            started = false;
        }
    }
}
