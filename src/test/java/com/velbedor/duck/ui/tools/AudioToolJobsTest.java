package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import com.dmcbig.mediapicker.entity.Media;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.sun.net.httpserver.HttpServer;
import com.velbedor.duck.ui.main.ExtractCopyActivityTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ai.model.ProfileRepository;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.model.WorkData;
import app.session.SessionManager;
import app.session.StoragePaths;
import duckserver.LocalBackend;

/** The audio tools' real ffmpeg jobs, for a visitor the backend has made a member: each result saved as a work. */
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
        // a fresh install: no session an earlier test's sign-in left in the (JVM-wide) session file
        new File(SessionManager.sessionFilePath).delete();
        new File(SessionManager.backupFilePath).delete();
        // the preview player reads the length of what it plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        LocalBackend.start();
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        LocalVisitor.signIn();
        // the purchase is the backend's to grant; the app learns of it from its rights call
        LocalBackend.makeMember(SessionManager.currentUser.getGuestid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        await(SessionManager::isVip);
        assertTrue(SessionManager.isVip());

        // the works the files tab lists, opened as the home screen opens them
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), String.valueOf(UserProfile.userId));
        MyApplication.createDirectories(); // the app's folders, as its start makes them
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

    private static Mp3Info info(File file, long duration) {
        Mp3Info info = new Mp3Info();
        info.url = file.getPath();
        info.fileName = file.getName();
        info.duration = duration;
        return info;
    }

    private File make(String name, String... input) throws Exception {
        File out = new File(folder.getRoot(), name);
        java.util.List<String> cmd = new ArrayList<>(java.util.Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi"));
        cmd.addAll(java.util.Arrays.asList(input));
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    /** Answers the picker the screen started (request 66) with the file. */
    private static void pick(android.app.Activity activity, File file, int type) {
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(file.getPath(), file.getName(), 0, type, file.length(), 1, "Pictures"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1,
                new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    /** Answers the app's audio picker (AudioSelectActivity, result 1000) with the audio. */
    private static void pickAudio(android.app.Activity activity, Mp3Info chosen) {
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(chosen);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, 1000, new Intent().putExtra("audio_bundle", bundle));
    }

    /** Presses the screen's save button, then the save dialog's 确定: the work the files tab lists. */
    private static File save(com.velbedor.duck.ui.main.BaseActivity activity, int button) throws Exception {
        int before = AppDataManager.getInstance().getWorkList().size();
        android.app.Dialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(button).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != earlier);
        android.app.Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(activity.getClass().getSimpleName() + ": " + (activity.toastText == null ? "" : activity.toastText.getText()), dialog != earlier && dialog.isShowing());
        dialog.getWindow().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkData> works = AppDataManager.getInstance().getWorkList();
        assertEquals(activity.getClass().getSimpleName(), before + 1, works.size());
        File saved = new File(works.get(0).getFullPath());
        assertTrue(saved.getPath(), saved.getPath().startsWith(StoragePaths.getExternalWorksDir()) && saved.length() > 0);
        return saved;
    }

    /** The mean volume (dB) of the file's last second, as ffmpeg's volumedetect measures it. */
    private static double lastSecondVolume(File file) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-sseof", "-1", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-").start();
        String out = new String(p.getErrorStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    private static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    @Test
    public void formatAndChannelsSaveWhatIsChosenEachTime() throws Exception {
        AudioFormatActivity format = open(AudioFormatActivity.class);
        GridView formats = format.findViewById(R.id.format_gv);
        formats.performItemClick(null, 3, 3);
        format.findViewById(2131297464).performClick();
        await(() -> format.busy);
        // the save after another choice converts anew: the wav heard before is not what is kept
        formats.performItemClick(null, 5, 5);
        File m4a = save(format, 2131296632);
        assertTrue(probe(m4a, "format=format_name").contains("m4a"));
        assertEquals(3.0, seconds(m4a), 0.2);

        AudioTrackActivity track = open(AudioTrackActivity.class);
        track.gridView.performItemClick(null, 3, 3);
        assertEquals("1", probe(save(track, 2131296632), "stream=channels"));
    }

    @Test
    public void cutSpeedVolumeAndFadeSaveTheirResults() throws Exception {
        AudioCutActivity cut = open(AudioCutActivity.class);
        cut.onSizeChanged(500, 2500);
        assertEquals(2.0, seconds(save(cut, 2131296632)), 0.1);

        AudioSpeedActivity speed = open(AudioSpeedActivity.class);
        // the scale dragged to a quarter: 0.75 times
        speed.scaleView.progressListener.onAlphaChanged(25f);
        assertEquals(4.0, seconds(save(speed, 2131296632)), 0.15);

        assertEquals(3.0, seconds(save(open(AudioVolumeActivity.class), 2131296632)), 0.2);

        AudioFifoActivity fade = open(AudioFifoActivity.class);
        // the fades start at 3 s, at most the audio's length: in 1 s, out 2 s
        fade.findViewById(2131296794).performClick();
        fade.findViewById(2131296795).performClick();
        fade.findViewById(2131296795).performClick();
        fade.findViewById(2131296820).performClick();
        assertEquals("1秒", fade.startLabel.getText().toString());
        assertEquals("2秒", fade.endLabel.getText().toString());
        File faded = save(fade, 2131296632);
        assertEquals(3.0, seconds(faded), 0.2);
        // the last second fades out: well below the input's level there
        assertTrue(lastSecondVolume(faded) < lastSecondVolume(new File(audio.url)) - 6);
    }

    @Test
    public void theBackgroundIsMixedUnderTheWholeVoiceAtTheChosenVolume() throws Exception {
        AudioMixActivity activity = open(AudioMixActivity.class);
        activity.findViewById(R.id.mix_bgm_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        shadowOf(activity).receiveResult(pick, pick.getIntExtra("requestCode", 0), new Intent().putExtra("audio_bundle", bundle));
        activity.findViewById(R.id.mix_bgm_size).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        MixSettingActivity mixSetting = Robolectric.buildActivity(MixSettingActivity.class, settings).setup().get();
        ((android.widget.SeekBar) mixSetting.findViewById(R.id.speedSeekBar)).setProgress(25);
        mixSetting.findViewById(R.id.save).performClick();
        shadowOf(activity).receiveResult(settings, shadowOf(mixSetting).getResultCode(), shadowOf(mixSetting).getResultIntent());
        assertEquals(0.5, Double.parseDouble(activity.bgmVolume), 0.001);

        assertEquals(3.0, seconds(save(activity, R.id.mix_save)), 0.2);
    }

    @Test
    public void twoFilesAndABlankAreMergedInTurn() throws Exception {
        AudioMergeActivity activity = Robolectric.buildActivity(AudioMergeActivity.class).setup().get();
        activity.findViewById(R.id.add_audio).performClick();
        pickAudio(activity, audio);
        activity.findViewById(R.id.add_audio).performClick();
        pickAudio(activity, info(make("two.wav", "-i", "sine=frequency=880:duration=2"), 2000));
        activity.findViewById(R.id.add_blank_btn).performClick();

        assertEquals(10.0, seconds(save(activity, R.id.more_action)), 0.2);
    }

    @Test
    public void aBlankAddedAfterAPreviewIsInTheSavedMerge() throws Exception {
        AudioMergeActivity activity = Robolectric.buildActivity(AudioMergeActivity.class).setup().get();
        activity.findViewById(R.id.add_audio).performClick();
        pickAudio(activity, audio);
        activity.findViewById(R.id.add_audio).performClick();
        pickAudio(activity, audio);
        activity.findViewById(R.id.play_btn).performClick();
        await(() -> activity.busy);
        activity.findViewById(R.id.add_blank_btn).performClick();

        assertEquals(11.0, seconds(save(activity, R.id.more_action)), 0.2);
    }

    @Test
    public void compressAndVoiceChangeSaveMp3s() throws Exception {
        AudioCompressActivity compress = open(AudioCompressActivity.class);
        compress.bitrateSeekBar.setProgress(AudioCompressActivity.bitrateToPercent(64));
        File small = save(compress, R.id.start);
        assertEquals("mp3", probe(small, "format=format_name"));
        assertEquals("64000", probe(small, "stream=bit_rate"));

        AudioVoiceChangeActivity voice = open(AudioVoiceChangeActivity.class);
        File changed = save(voice, R.id.effect_save);
        assertEquals("mp3", probe(changed, "format=format_name"));
    }

    @Test
    public void aCoverAndAVideoBackgroundAreTakenFromPickedImages() throws Exception {
        File png = make("cover.png", "-i", "color=c=red:s=64x64", "-frames:v", "1");
        audio = info(make("voice.wav", "-i", "sine=frequency=440:duration=3"), 3000);
        AudioAddCoverActivity cover = open(AudioAddCoverActivity.class);
        cover.findViewById(2131296394).performClick();
        pick(cover, png, 1);
        File tagged = save(cover, 2131296632);
        assertEquals("mp3", probe(tagged, "format=format_name"));
        assertTrue(probe(tagged, "stream=codec_name").contains("png"));

        // the cover is used up: the background is another picture
        Audio2Mp4Activity video = open(Audio2Mp4Activity.class);
        video.findViewById(R.id.add_bg).performClick();
        pick(video, make("background.png", "-i", "color=c=blue:s=64x64", "-frames:v", "1"), 1);
        File mp4 = save(video, 2131296632);
        assertTrue(probe(mp4, "format=format_name").contains("mp4"));
        // the sound whole under the picture (ffmpeg's -shortest lets the picture's track run on)
        assertTrue(probe(mp4, "stream=codec_type").contains("video"));
        assertEquals(3.0, Double.parseDouble(probe(mp4, "stream=duration").lines().reduce((x, y) -> y).get()), 0.1);
    }

    @Test
    public void closingTheVideoScreenKeepsThePickedPhoto() throws Exception {
        File photo = make("photo.png", "-i", "color=c=green:s=64x64", "-frames:v", "1");
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        org.robolectric.android.controller.ActivityController<Audio2Mp4Activity> screen = Robolectric.buildActivity(Audio2Mp4Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Audio2Mp4Activity.class).putExtra("audio_bundle", bundle)).setup();
        screen.get().findViewById(R.id.add_bg).performClick();
        pick(screen.get(), photo, 1);
        save(screen.get(), 2131296632);
        screen.pause().stop().destroy();
        assertTrue(photo.exists());
    }

    @Test
    public void aBlankAndAVideoWithANewMd5AreSaved() throws Exception {
        AudioBlankActivity blank = Robolectric.buildActivity(AudioBlankActivity.class).setup().get();
        android.widget.NumberPicker secondsPicker = blank.findViewById(R.id.blank_seconds);
        shadowOf(secondsPicker).getOnValueChangeListener().onValueChange(secondsPicker, 0, 4);
        assertEquals(4.0, seconds(save(blank, 2131296632)), 0.1);

        File clip = make("clip.mp4", "-i", "testsrc=d=2:s=64x64", "-f", "lavfi", "-i", "sine=d=2", "-shortest");
        ModifyMD5Activity md5 = Robolectric.buildActivity(ModifyMD5Activity.class).setup().get();
        md5.findViewById(R.id.md5_choose).performClick();
        pick(md5, clip, 3);
        String shown = "原文件MD5:" + ModifyMD5Activity.fileMd5(clip.getPath());
        await(() -> md5.statusView.getText().toString().equals(shown));
        assertEquals(shown, md5.statusView.getText().toString());
        File copy = save(md5, R.id.md5_start);
        assertTrue(copy.getName().endsWith(".mp4"));
        assertTrue(!ModifyMD5Activity.fileMd5(copy.getPath()).equals(ModifyMD5Activity.fileMd5(clip.getPath())));
    }

    @Test
    public void aVideoLinksVideoIsSavedAsAnMp4Work() throws Exception {
        File clip = make("clip.mp4", "-i", "testsrc=d=2:s=64x64", "-f", "lavfi", "-i", "sine=d=2", "-shortest");
        HttpServer site = ExtractCopyActivityTest.videoSite(clip);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            RemoveWatermarkActivity activity = Robolectric.buildActivity(RemoveWatermarkActivity.class).setup().get();
            activity.actionView.setText("http://127.0.0.1:" + site.getAddress().getPort() + "/v/clip.mp4");
            File video = save(activity, 2131297467);
            assertTrue(video.getName().endsWith(".mp4"));
            assertEquals(2.0, seconds(video), 0.1);
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void aVideosSoundIsSavedInTheFormatPickedInTheGrid() throws Exception {
        File clip = make("sound.mp4", "-i", "testsrc=d=3:s=64x64", "-f", "lavfi", "-i", "sine=d=3", "-shortest");
        VideoExtractActivity activity = Robolectric.buildActivity(VideoExtractActivity.class).setup().get();
        activity.findViewById(R.id.video_extract_activity_id).performClick();
        pick(activity, clip, 3);
        activity.onSizeChanged(0, 2000);
        activity.gridView.performItemClick(null, 3, 3);

        File wav = save(activity, 2131296632);
        assertTrue(wav.getName(), wav.getName().endsWith(".wav"));
        assertEquals("wav", probe(wav, "format=format_name"));
        assertEquals(2.0, seconds(wav), 0.1);
    }

    @Test
    public void aVideoWithNoSoundClosesTheExtractDialog() throws Exception {
        File silent = make("silent.mp4", "-i", "testsrc=d=2:s=64x64");
        VideoExtractActivity activity = Robolectric.buildActivity(VideoExtractActivity.class).setup().get();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(silent.getPath(), silent.getName(), 0, 3, silent.length(), 1, "Movies"));
        activity.onActivityResult(66, -1, new Intent().putParcelableArrayListExtra("select_result", picked));
        activity.findViewById(2131296632).performClick();
        android.app.Dialog extracting = ShadowDialog.getLatestDialog();
        assertTrue(extracting.isShowing());
        await(() -> !extracting.isShowing());
        assertFalse(extracting.isShowing());
    }
}
