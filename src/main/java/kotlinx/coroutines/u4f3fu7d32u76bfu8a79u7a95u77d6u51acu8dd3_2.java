package kotlinx.coroutines;

import app.ai.model.AudioRecorderManager;
import app.ai.model.TaggedResult;
import recorder.AudioRecorder;

/**
 * Hands a buffer of recorded samples to the recorder's thread (type 3): it is kept as the
 * recorder's latest one and, when the recorder belongs to an AudioRecorderManager (pending is its
 * TaggedResult, code 0), given to that manager's data callback.
 */
public final class u4f3fu7d32u76bfu8a79u7a95u77d6u51acu8dd3_2 implements Runnable {
    public final AudioRecorder recorder;
    public final short[] samples;
    public final int type;
    public final int extra;
    /** The latest buffer handed over on the recorder's thread. */
    public static volatile short[] latest;

    public u4f3fu7d32u76bfu8a79u7a95u77d6u51acu8dd3_2(AudioRecorder recorder, short[] samples, int type, int extra) {
        this.recorder = recorder;
        this.samples = samples;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (type == 3) {
            latest = samples;
            if (recorder.pending instanceof TaggedResult && ((TaggedResult) recorder.pending).code == 0) {
                AudioRecorderManager manager = (AudioRecorderManager) ((TaggedResult) recorder.pending).payload;
                if (manager.dataCallback != null) {
                    manager.dataCallback.onData(samples.length, samples);
                }
            }
        }
    }
}
