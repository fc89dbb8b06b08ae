package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.LocalVisitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.ai.model.ProfileRepository;
import app.file.FileUtils;
import app.session.SessionManager;
import app.session.StoragePaths;
import duckserver.LocalBackend;

/** The audio tools' real ffmpeg jobs, for a visitor the backend has made a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioToolJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Mp3Info audio;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String probe(File file, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Before
    public void aMemberVisitor() throws Exception {
        LocalBackend.start();
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        LocalVisitor.signIn();
        // the purchase is the backend's to grant; the app learns of it from its rights call
        LocalBackend.makeMember(SessionManager.currentUser.getGuestid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        await(SessionManager::isVip);
        assertTrue(SessionManager.isVip());

        new File(StoragePaths.getExternalTmpDir()).mkdirs();
        // every tool names its output after the input: an earlier test's output must not answer
        for (File old : new File(StoragePaths.getExternalTmpDir()).listFiles()) {
            old.delete();
        }
        File mp3 = new File(folder.getRoot(), "sine.mp3");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        audio = new Mp3Info();
        audio.url = mp3.getPath();
        audio.fileName = mp3.getName();
        audio.duration = 3000;
    }

    @After
    public void noMemberLeftForOtherTests() {
        LocalVisitor.signOut();
        SessionManager.userId = "";
    }

    private <T extends AudioBaseActivity> T open(Class<T> screen) {
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("audio_bundle", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Presses the preview button and waits for the tool's output (renamed without its extension). */
    private static File preview(AudioBaseActivity activity) throws Exception {
        return preview(activity, 2131297464);
    }

    private static File preview(AudioBaseActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        File output = new File(FileUtils.removeExtension(activity.outputPath));
        await(output::exists);
        assertTrue(activity.getClass().getSimpleName(), output.exists());
        return output;
    }

    @Test
    public void cutKeepsTheChosenRange() throws Exception {
        AudioCutActivity activity = open(AudioCutActivity.class);
        activity.onSizeChanged(500, 2500);

        File output = preview(activity);

        assertEquals(2.0, Double.parseDouble(probe(output, "format=duration")), 0.1);
    }

    @Test
    public void formatConversionWritesTheChosenFormat() throws Exception {
        AudioFormatActivity activity = open(AudioFormatActivity.class);
        android.widget.GridView formats = activity.findViewById(R.id.format_gv);
        formats.performItemClick(null, 3, 3);

        File output = preview(activity);

        assertEquals("wav", probe(output, "format=format_name"));
    }

    @Test
    public void speedChangeStretchesTheAudio() throws Exception {
        AudioSpeedActivity activity = open(AudioSpeedActivity.class);
        // the scale dragged to a quarter: 0.75 times
        activity.scaleView.progressListener.onAlphaChanged(25f);

        File output = preview(activity);

        assertEquals(4.0, Double.parseDouble(probe(output, "format=duration")), 0.15);
    }

    @Test
    public void theChosenChannelModeIsApplied() throws Exception {
        AudioTrackActivity activity = open(AudioTrackActivity.class);
        activity.gridView.performItemClick(null, 0, 0);
        File stereo = preview(activity);
        assertEquals("2", probe(stereo, "stream=channels"));
        assertTrue(stereo.delete()); // the mono preview is waited for under the same name

        AudioTrackActivity mono = open(AudioTrackActivity.class);
        mono.gridView.performItemClick(null, 3, 3);
        assertEquals("1", probe(preview(mono), "stream=channels"));
    }

    @Test
    public void theBackgroundIsMixedUnderTheWholeVoice() throws Exception {
        AudioMixActivity activity = open(AudioMixActivity.class);
        activity.findViewById(R.id.mix_bgm_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        shadowOf(activity).receiveResult(pick, pick.getIntExtra("requestCode", 0), new Intent().putExtra("audio_bundle", bundle));

        File output = preview(activity, R.id.mix_preview);

        assertEquals(3.0, Double.parseDouble(probe(output, "format=duration")), 0.2);
    }

    @Test
    public void fadingKeepsTheLength() throws Exception {
        File output = preview(open(AudioFifoActivity.class));

        assertEquals(3.0, Double.parseDouble(probe(output, "format=duration")), 0.2);
    }
}
