package app.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velbedor.duck.ui.tools.RecordActivity;
import com.velbedor.duck.ui.tools.RecordResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ai.model.AudioRecorderManager;
import app.media2.RecordState;

/** Recording from the microphone (Robolectric's audio input gives a 400 Hz tone). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingTest {

    /** 100 ms of a 400 Hz tone at 16 kHz: a whole number of periods, so every read is alike. */
    static final short[] TONE = new short[1600];

    static {
        for (int i = 0; i < TONE.length; i++) {
            TONE[i] = (short) (8000 * Math.sin(2 * Math.PI * 400 * i / 16000.0));
        }
    }

    @Before
    public void microphone() {
        AudioRecorderManager.instance = null;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                pace();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = TONE[i % TONE.length];
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                pace();
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = TONE[(i / 2) % TONE.length];
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    @After
    public void release() {
        ShadowAudioRecord.clearSource();
    }

    static void pace() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException ignored) {
        }
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pace();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theSharedRecorderHandsEachMicrophoneBufferToTheListeningScreen() {
        List<short[]> buffers = new ArrayList<>();
        AudioRecorderManager manager = AudioRecorderManager.getInstance();
        manager.dataCallback = (count, data) -> buffers.add(java.util.Arrays.copyOf(data, count));

        manager.start();
        waitFor(() -> buffers.size() >= 3);
        manager.stop();

        assertEquals(false, manager.recorder.recording.get());
        assertArrayEquals(TONE, buffers.get(1));
    }

    @Test
    public void theRecorderScreenClosesEachTenMinuteSegmentAsAWholeWav() throws Exception {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.startRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordState.pause, activity.state);
        File first = new File(activity.getSegmentPath(0));
        waitFor(() -> first.length() > 44 + 3200 * 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        assertEquals(1, activity.segmentIndex);
        activity.stopCapture();
        activity.captureThread.join(5000);
        byte[] wav = new byte[(int) first.length()];
        try (RandomAccessFile in = new RandomAccessFile(first, "r")) {
            in.readFully(wav);
        }
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        int dataSize = (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16 | (wav[43] & 0xff) << 24;
        assertEquals(wav.length - 44, dataSize);
        short second = (short) ((wav[44 + 2] & 0xff) | wav[44 + 3] << 8);
        assertEquals(TONE[1], second);
        assertTrue(new File(activity.getSegmentPath(1)).exists());
    }

    @Test
    public void finishingARecordingSavesItsMp3AndOpensItsResultPage() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.startRecording();
        shadowOf(Looper.getMainLooper()).idle();
        File first = new File(activity.getSegmentPath(0));
        waitFor(() -> first.length() > 44 + 3200 * 3);

        activity.confirmStopRecording();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(RecordResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(activity.outputPath).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
