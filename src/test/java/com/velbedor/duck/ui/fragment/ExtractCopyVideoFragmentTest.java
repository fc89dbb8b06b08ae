package com.velbedor.duck.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.AddMediaActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.ai.model.MediaSelectedEvent;
import app.ai.model.OssCredentialManager;
import app.ai.model.ProfileRepository;
import app.session.SessionManager;
import app.session.SettingsStore;
import duckserver.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class ExtractCopyVideoFragmentTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private ExtractCopyVideoFragment fragment;

    @Before
    public void showFragment() {
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
        // a device has external storage; the storage-manager check reads its first folder
        ShadowEnvironment.addExternalDir("sdcard");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ExtractCopyVideoFragment();
        Bundle args = new Bundle();
        args.putString("extra_text", "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static MediaSelectedEvent pickedVideo(String mediaType) {
        Mp3Info info = new Mp3Info();
        info.title = "clip.mp4";
        info.path = "/sdcard/Movies/clip.mp4";
        info.duration = 125000;
        MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
        event.info = info;
        event.mediaType = mediaType;
        return event;
    }

    @Test
    public void aPickedVideoShowsItsNameAndLengthAndItsCachedText() {
        SettingsStore.put("[{\"link\":\" /sdcard/Movies/clip.mp4 \",\"content\":\"cached copy\"}]", "link_data", "AUDIO_LINK_DATA");

        fragment.onRefresh(pickedVideo("video"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("clip.mp4", fragment.mNameTv.getText().toString());
        assertEquals("时长：2:05", fragment.mTimeTv.getText().toString());
        assertEquals(View.VISIBLE, fragment.mChoiceLl.getVisibility());
        assertEquals(View.GONE, fragment.mAddLl.getVisibility());
        assertEquals("/sdcard/Movies/clip.mp4", fragment.currentLink);
        assertEquals("cached copy", fragment.mResultEt.getText().toString());
    }

    @Test
    public void aPickedAudioFileIsIgnored() {
        fragment.onRefresh(pickedVideo("audio"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fragment.mAddLl.getVisibility());
        assertNull(fragment.currentLink);
    }

    @Test
    public void aMembersPickedVideoGivesTheTextOfItsSound() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        OssCredentialManager.fetchCredential(); // the upload credential, as the app's start fetches it
        LocalBackend.makeMember(SessionManager.getCurrentUser().getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        SmsSignIn.waitFor(SessionManager::isVip);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        fragment.getView().findViewById(R.id.llAdd).performClick();
        Intent picker = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), picker.getComponent().getClassName());

        File video = new File(dir.getRoot(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", video.getPath()).start().waitFor());
        MediaSelectedEvent picked = pickedVideo("video");
        picked.info.path = video.getPath();
        fragment.onRefresh(picked); // what the picker posts
        SmsSignIn.waitFor(() -> fragment.mResultEt.length() > 0);
        assertTrue(fragment.mResultEt.getText().toString(), fragment.mResultEt.getText().toString().startsWith("第1段语音，0.0秒至2.0秒"));
    }
}
