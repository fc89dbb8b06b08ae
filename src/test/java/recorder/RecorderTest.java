package recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.velbedor.duck.baseutils.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ai.model.AudioRecorderManager;
import app.recording.RecordEvent;
import bus.MessageBus;
import events.DaoSession2;

/** The shared microphone recorder and the tasks that hand its buffers, errors and end to its owner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void sharedRecorder() {
        // the one recorder the app shares: no file output or owner left from an earlier recording
        RecordTasks.instance.enabled = false;
        RecordTasks.instance.pending = null;
    }

    @After
    public void microphone() {
        ShadowAudioRecord.clearSource();
        AudioRecorderManager.instance = null;
    }

    /** A microphone giving 'good' full reads of the given level, then failing. */
    private static void microphone(int good, short level) {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                if (reads.incrementAndGet() > good) return -3;
                Arrays.fill(samples, offset, offset + size, level);
                return size;
            }
        });
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle(); // what the capture thread posted before it was done
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theSameSpeakRecorderGetsEachBufferAndCanStartAgainAfterAReadError() throws Exception {
        microphone(2 + 3, (short) 42);
        List<short[]> buffers = new ArrayList<>();
        AudioRecorderManager manager = AudioRecorderManager.getInstance();
        manager.dataCallback = (count, data) -> buffers.add(Arrays.copyOf(data, count));
        manager.start();
        // two reads are dropped, three reach the screen, then the read fails
        await(() -> !manager.started);
        assertEquals(3, buffers.size());
        assertEquals(1600, buffers.get(0).length);
        assertEquals(42, buffers.get(2)[1599]);
        assertFalse(manager.destroyed);
        assertFalse(RecordTasks.instance.recording.get());
    }

    public static class RecordErrors {
        final List<DaoSession2> heard = new ArrayList<>();

        @Subscribe(tags = {@Tag("record")})
        public void onRecordError(DaoSession2 error) {
            heard.add(error);
        }
    }

    @Test
    public void theRecordServiceReportsAReadErrorAndKeepsTheRecordedPart() throws Exception {
        microphone(2 + 4, (short) 7);
        RecordErrors errors = new RecordErrors();
        MessageBus.getInstance().register(errors);
        try {
            ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
            RecordService service = controller.get();
            String dir = folder.getRoot().getAbsolutePath() + File.separator;
            MessageBus.getInstance().post(new RecordEvent(1, 0, dir), "record");
            await(() -> !errors.heard.isEmpty());
            assertEquals(1, errors.heard.get(0).code);
            assertEquals("Recorder.read() 过程中发生错误", errors.heard.get(0).message);

            service.stopRecording();
            try (RandomAccessFile wav = new RandomAccessFile(dir + "0.wav", "r")) {
                assertEquals(44 + 4 * 3200, wav.length());
                wav.seek(40);
                assertEquals(4 * 3200, Integer.reverseBytes(wav.readInt()));
            }
            controller.destroy();

            // the speech recorder, started next on the same shared recorder, leaves that file alone
            microphone(2 + 3, (short) 42);
            AudioRecorderManager manager = AudioRecorderManager.getInstance();
            manager.start();
            await(() -> !manager.started);
            assertEquals(44 + 4 * 3200, new File(dir + "0.wav").length());
        } finally {
            MessageBus.getInstance().unregister(errors);
        }
    }
}
