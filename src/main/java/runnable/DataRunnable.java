package runnable;

import com.velbedor.duck.ui.home.SameSpeakActivity;

import app.asr.AsrClient;

import java.util.Arrays;

/**
 * One recorder buffer of the simultaneous-interpretation screen, run on the UI thread: the first
 * length samples go to the recognition service and their peak to the waveform.
 */
public final class DataRunnable implements Runnable {
    public final SameSpeakActivity activity;
    public final int length;
    public final short[] buffer;

    public DataRunnable(SameSpeakActivity activity, int length, short[] buffer) {
        this.activity = activity;
        this.length = length;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        // The session may have ended while this was queued.
        if (!activity.recording) return;
        short[] samples = Arrays.copyOf(buffer, Math.min(length, buffer.length));
        AsrClient.getInstance().sendAudio(samples);
        if (activity.waveformView != null) {
            int peak = 0;
            for (short s : samples) peak = Math.max(peak, Math.abs((int) s));
            activity.waveformView.addAmplitude((short) Math.min(peak, Short.MAX_VALUE));
        }
    }
}
