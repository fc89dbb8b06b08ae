package capture;

import android.media.AudioRecord;

import recorder.AudioRecorder;
import recorder.RecordErrorTask;

/**
 * The capture side of an AudioRecorder: the AudioRecord, the 100 ms sample buffer and the thread
 * (app.recording.ActionClickListener2) that reads it while running is set.
 */
public class AudioCapture {
    public AudioRecorder audioRecorder;
    public AudioRecord record;
    public short[] samples;
    public volatile boolean running;
    public Thread worker;

    /** Stops and frees the AudioRecord; safe to call when it is already gone. */
    public void release() {
        AudioRecord r = record;
        record = null;
        if (r != null) {
            try {
                if (r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    r.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            r.release();
        }
    }

    /** Reports a capture error (0 start, 1 read, 3 not recording) to the recorder's listener. */
    public void reportError(int code) {
        AudioRecorder recorder = audioRecorder;
        if (recorder != null) {
            recorder.recording.set(false);
            recorder.post(new RecordErrorTask(recorder, code, 1));
        }
    }
}
