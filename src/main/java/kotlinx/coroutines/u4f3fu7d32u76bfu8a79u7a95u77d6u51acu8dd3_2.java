package kotlinx.coroutines;

import recorder.AudioRecorder;

/**
 * Hands a buffer of recorded samples to the recorder's thread (type 3). The recorder's pending
 * listener takes no samples in this app (it only takes levels and errors), so the buffer is
 * only kept as the recorder's latest one.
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
        }
    }
}
