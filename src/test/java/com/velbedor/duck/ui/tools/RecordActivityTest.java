package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.FilesTab;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import app.media2.RecordSaveTask;
import app.media2.RecordState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordActivityTest {

    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    private static void writeSegment(String path, int samples) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[44]);
            out.write(new byte[samples]);
        }
        RecordActivity.stableCount(path, samples);
    }

    @Test
    public void segmentsAreMergedIntoOneWavWithTheTotalSize() throws Exception {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        writeSegment(activity.getSegmentPath(0), 100);
        writeSegment(activity.getSegmentPath(1), 60);
        activity.segmentCount = 1;

        Thread merge = new Thread(new RecordSaveTask(activity, activity.getRecordDir() + "raw.wav", activity.outputPath, 0));
        merge.start();
        merge.join(5000);

        byte[] merged = new byte[44];
        try (RandomAccessFile raw = new RandomAccessFile(activity.getRecordDir() + "raw.wav", "r")) {
            assertEquals(44 + 160, raw.length());
            raw.readFully(merged);
        }
        assertEquals("RIFF", new String(merged, 0, 4, "US-ASCII"));
        assertEquals(160 + 36, readInt(merged, 4));
        assertEquals(RecordActivity.SAMPLE_RATE, readInt(merged, 24));
        assertEquals(160, readInt(merged, 40));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void microphoneOff() {
        ShadowAudioRecord.clearSource();
    }

    /** Spoken words (espeak-ng) fed to the microphone in real time, then silence. */
    private static void speakIntoTheMicrophone(File dir) throws Exception {
        File wav = new File(dir, "speech.wav");
        File pcm = new File(dir, "speech.pcm");
        assertEquals(0, new ProcessBuilder("espeak-ng", "-v", "zh", "-w", wav.getPath(), "明天上午九点在会议室开会").inheritIO().start().waitFor());
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", wav.getPath(), "-ar", "16000", "-ac", "1",
                "-f", "s16le", pcm.getPath()).inheritIO().start().waitFor());
        byte[] speech = Files.readAllBytes(pcm.toPath());
        int[] at = {0};
        ShadowAudioRecord.setSourceProvider(recorder -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32); // 32 bytes a millisecond at 16 kHz
                } catch (InterruptedException ignored) {
                }
                synchronized (at) {
                    for (int i = 0; i < size; i++) data[offset + i] = at[0] < speech.length ? speech[at[0]++] : 0;
                }
                return size;
            }
        });
    }

    @Test
    public void speechRecordedFromHomeIsListedAndItsTextComesBack() throws Exception {
        FilesTab.member();
        speakIntoTheMicrophone(folder.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_luyin).performClick();
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("点击开始录音", recorder.recordHint.getText().toString());
        assertEquals(View.INVISIBLE, recorder.finishButton.getVisibility());

        recorder.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击暂停", recorder.recordHint.getText().toString());
        assertEquals(View.VISIBLE, recorder.finishButton.getVisibility());
        FilesTab.await(() -> new File(recorder.getSegmentPath(0)).length() > 32000, 10);
        recorder.recordButton.performClick(); // pause
        assertEquals("点击继续", recorder.recordHint.getText().toString());
        recorder.recordButton.performClick(); // resume
        FilesTab.await(() -> new File(recorder.getSegmentPath(1)).length() > 32000 * 4, 20);
        recorder.finishButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FilesTab.await(() -> shadowOf(recorder).peekNextStartedActivity() != null, 30);
        assertEquals(RecordResultActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());

        String name = recorder.getRecordTitle() + ".mp3";
        home.findViewById(R.id.tab_2_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilesTab.transcribe(home, name);
        FilesTab.await(() -> FilesTab.shows(home, name, "查看文本"), 60,
                () -> FilesTab.texts(home.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast());
        Activity details = FilesTab.open(home, name);
        assertEquals(RttSegmentDetailsActivity.class, details.getClass());
        FilesTab.await(() -> FilesTab.texts(details.getWindow().getDecorView()).contains("第1段语音"), 10, // the segments load off the main thread
                () -> FilesTab.texts(details.getWindow().getDecorView()));
    }

    @Test
    public void aMissingOutputIsReportedAndNothingOpens() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.saving = true;

        activity.onRecordSaved(activity.getRecordDir() + "missing.mp3");

        assertFalse(activity.saving);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theModeSwitchIsHeldWhileARecordingRuns() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.modeSwitch.setSelectedMode(1, true);
        assertEquals(1, activity.currentMode);

        activity.state = RecordState.pause;
        activity.modeSwitch.setSelectedMode(0, true);

        assertEquals(1, activity.currentMode);
        assertEquals(1, activity.modeSwitch.getSelectedMode());
        assertEquals("录制完成后可重新选择模式", ShadowToast.getTextOfLatestToast());
    }
}
