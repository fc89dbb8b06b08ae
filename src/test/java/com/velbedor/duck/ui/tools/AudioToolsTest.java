package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dmcbig.mediapicker.entity.Media;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.model.UserData;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;

/** The audio tool screens, each started the way the tools menu starts it on an audio file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Mp3Info audio;

    @Before
    public void signedInWithoutMembership() throws Exception {
        // the membership offer reads the app as MyApplication sets it up
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
        UserData user = new UserData();
        user.setUserid("1001");
        SessionManager.userId = "1001";
        SessionManager.currentUser = user;
        SessionManager.currentWallet = null;
        VipPayDialog.isShowing = false;
        // a device has external storage; the storage-manager check reads its first folder
        ShadowEnvironment.addExternalDir("sdcard");
        File tmp = new File(StoragePaths.getExternalTmpDir());
        tmp.mkdirs();
        for (File f : tmp.listFiles()) {
            f.delete();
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

    private Intent withAudio(Class<?> screen) {
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("audio_bundle", bundle);
    }

    @Test
    public void aSignedInUserWithoutMembershipIsOfferedTheMembershipAndNothingIsMade() {
        Object[][] screens = {
                {AudioCutActivity.class, 2131297464}, {AudioSpeedActivity.class, 2131297464},
                {AudioTrackActivity.class, 2131297464}, {AudioFormatActivity.class, 2131297464},
                {AudioVolumeActivity.class, 2131297464}, {AudioFifoActivity.class, 2131297464},
                {Audio2Mp4Activity.class, 2131297464}, {AudioAddCoverActivity.class, 2131297464},
                {AudioCompressActivity.class, R.id.start}, {AudioMixActivity.class, R.id.mix_save},
                {AudioVoiceChangeActivity.class, R.id.effect_save}, {AudioMergeActivity.class, R.id.more_action},
                {AudioFormatActivity.class, 2131296632}, {AudioTrackActivity.class, 2131296632}, {AudioVolumeActivity.class, 2131296632},
                {AudioCutActivity.class, 2131296632}, {AudioSpeedActivity.class, 2131296632}, {AudioFifoActivity.class, 2131296632},
                {AudioAddCoverActivity.class, 2131296632}, {Audio2Mp4Activity.class, 2131296632}, {AudioBlankActivity.class, 2131296632},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends AudioBaseActivity> type = (Class<? extends AudioBaseActivity>) screen[0];
            AudioBaseActivity activity = Robolectric.buildActivity(type, withAudio(type)).setup().get();

            activity.findViewById((Integer) screen[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertOfferedTheMembership(activity);
            assertEquals(type.getSimpleName(), 0, new File(StoragePaths.getExternalTmpDir()).list().length);
        }
    }

    private static void assertOfferedTheMembership(FragmentActivity activity) {
        Fragment offer = activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog");
        assertTrue(activity.getClass().getSimpleName(), offer instanceof VipPayDialog);
        ((VipPayDialog) offer).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extractingAVideosSoundNeedsMembership() {
        VideoExtractActivity activity = Robolectric.buildActivity(VideoExtractActivity.class).setup().get();
        Media video = new Media(audio.url, "clip.mp4", 0, 3, 1000, 1, "Movies");
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(video);
        activity.onActivityResult(66, -1, new Intent().putParcelableArrayListExtra("select_result", picked));

        activity.findViewById(2131296632).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertOfferedTheMembership(activity);
        assertEquals(null, activity.outputPath);
    }

    @Test
    public void aNewMd5NeedsMembership() {
        ModifyMD5Activity activity = Robolectric.buildActivity(ModifyMD5Activity.class).setup().get();
        activity.findViewById(R.id.md5_choose).performClick();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(audio.url, "clip.mp4", 0, 3, 1000, 1, "Movies"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1, new Intent().putParcelableArrayListExtra("select_result", picked));

        activity.findViewById(R.id.md5_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertOfferedTheMembership(activity);
        assertEquals(0, new File(StoragePaths.getExternalTmpDir()).list().length);
    }

    @Test
    public void removingAWatermarkNeedsMembership() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RemoveWatermarkActivity activity = Robolectric.buildActivity(RemoveWatermarkActivity.class).setup().get();
        activity.actionView.setText("https://v.example.com/s/abc");

        activity.findViewById(2131297467).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertOfferedTheMembership(activity);
        assertEquals(null, activity.saveProgressDialog);
    }

    @Test
    public void theMixTakesItsBackgroundAndItsVolumeFromTheScreensItOpens() {
        AudioMixActivity activity = Robolectric.buildActivity(AudioMixActivity.class, withAudio(AudioMixActivity.class)).setup().get();
        activity.findViewById(R.id.mix_bgm_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // the picker answers with the request code it was started with
        shadowOf(activity).receiveResult(pick, pick.getIntExtra("requestCode", 0), withAudio(AudioSelectActivity.class));
        assertEquals(audio.url, activity.bgmInfo.url);

        activity.findViewById(R.id.mix_bgm_size).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MixSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1.0f, settings.getFloatExtra("volume", 0f), 0.001f);
        shadowOf(activity).receiveResult(settings, 1045, new Intent().putExtra("volume", 1.6f));

        assertEquals("1.6", activity.bgmVolume);
        assertEquals("1.6倍", activity.bgmSizeView.getText().toString());
    }

    @Test
    public void aToolScreenWithoutAudioOffersTheAudioPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        for (Class<? extends AudioBaseActivity> type : java.util.Arrays.asList(AudioCutActivity.class, AudioFormatActivity.class,
                AudioTrackActivity.class, AudioVolumeActivity.class, AudioAddCoverActivity.class)) {
            Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", "音频工具");
            AudioBaseActivity activity = Robolectric.buildActivity(type, fromMenu).setup().get();

            activity.findViewById(2131296596).performClick();

            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(type.getSimpleName(), AudioSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
            assertEquals(1000, picker.requestCode);
        }
    }
}
