package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.AnchorDetails;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.bean.VocalSplitBean;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ai.model.ExtractTask;
import app.ai.model.OssCredentialManager;
import app.ai.model.ProfileRepository;
import app.ai.model.SeparationApi;
import com.velbedor.duck.DeviceCallbacks;
import app.session.SessionManager;
import duckserver.LocalBackend;

/** Vocal split: an unpaid visitor is offered VIP; a shared link's audio is split by the backend and both parts shown. */
@RunWith(RobolectricTestRunner.class)
public class VocalSplitActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Before
    public void visitorWithAChosenSong() throws Exception {
        LocalVisitor.signIn();
        ExtractTask api = SeparationApi.getInstance();
        api.reset();
        api.signature = "/sdcard/Music/song.mp3";
    }

    @Test
    public void anUnpaidVisitorIsOfferedVip() throws Exception {
        VocalSplitActivity activity = Robolectric.buildActivity(VocalSplitActivity.class).setup().get();
        activity.findViewById(R.id.btn_separate).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSharedLinksAudioIsSplitByTheBackendAndShown() throws Exception {
        // a link to audio the backend serves (a voice sample), as a user pastes it
        CompletableFuture<AnchorDetails> anchors = new CompletableFuture<>();
        new ApiServices(ApiConfig.getInstance()).getAnchorDetail(new Callback<AnchorDetails>() {
            @Override
            public void onResponse(Call<AnchorDetails> call, Response<AnchorDetails> response) {
                anchors.complete(response.body());
            }

            @Override
            public void onFailure(Call<AnchorDetails> call, Throwable t) {
                anchors.completeExceptionally(t);
            }
        });
        String audio = DeviceCallbacks.await(anchors).getAnchors().get(0).getAnchor().getUrl();
        SeparationApi.getInstance().sha1 = "听听这首歌 " + audio + " 来自分享";

        SplitResultActivity activity = Robolectric.buildActivity(SplitResultActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        LocalVisitor.await(() -> activity.splitData != null || activity.isFinishing());
        assertFalse(LocalVisitor.lastToast(), activity.isFinishing());
        assertEquals(audio, activity.originalTrack.text);
        assertEquals(View.VISIBLE, activity.vocalResultLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.accompanimentResultLayout.getVisibility());
        for (String part : new String[] {activity.vocalTrack.text, activity.accompanimentTrack.text}) {
            try (InputStream in = new URL(part).openStream()) {
                assertTrue(in.readAllBytes().length > 1000);
            }
        }
    }

    @Test
    public void aMembersSplitPartIsSavedAndBothSplitsAreListed() throws Exception {
        SmsSignIn.signIn();
        LocalBackend.makeMember(SessionManager.getCurrentUser().getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        LocalVisitor.await(SessionManager::isVip);
        OssCredentialManager.fetchCredential(); // the upload credential, as the app's start fetches it
        File song = new File(folder.getRoot(), "song.mp3");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-ac", "2", song.getPath()).inheritIO().start().waitFor());

        VocalSplitActivity split = Robolectric.buildActivity(VocalSplitActivity.class).setup().get();
        for (int round = 0; round < 2; round++) {
            // 上传音/视频, then 选择音频 in the dialog; the audio picker answers with the song
            split.findViewById(R.id.action_text).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.segment_container).performClick();
            Intent pick = shadowOf(split).getNextStartedActivityForResult().intent;
            shadowOf(split).getNextStartedActivity();
            Mp3Info audio = new Mp3Info();
            audio.url = song.getPath();
            ArrayList<Mp3Info> audios = new ArrayList<>();
            audios.add(audio);
            Bundle picked = new Bundle();
            picked.putParcelableArrayList("audios", audios);
            shadowOf(split).receiveResult(pick, 1208, new Intent().putExtra("audio_bundle", picked));

            split.findViewById(R.id.btn_separate).performClick();
            SplitResultActivity result = Robolectric.buildActivity(SplitResultActivity.class,
                    shadowOf(split).getNextStartedActivity()).setup().get();
            LocalVisitor.await(() -> result.splitData != null || result.isFinishing());
            assertFalse(LocalVisitor.lastToast(), result.isFinishing());
            if (round == 0) {
                result.findViewById(R.id.ll_vocal_save).performClick();
                LocalVisitor.await(() -> !result.processing);
                assertTrue(LocalVisitor.lastToast(), LocalVisitor.lastToast().matches(".*已保存：.*_人声\\.mp3"));
            }
            result.findViewById(R.id.iv_back).performClick();
            Thread.sleep(500); // the screen takes a second 开始分离 within 500 ms for a repeated tap
        }

        split.findViewById(R.id.btn_history).performClick();
        SplitHistoryActivity history = Robolectric.buildActivity(SplitHistoryActivity.class,
                shadowOf(split).getNextStartedActivity()).setup().get();
        LocalVisitor.await(() -> history.adapter.getCount() == 2);
        assertEquals(LocalVisitor.lastToast(), 2, history.adapter.getCount());
    }

    @Test
    public void aFailedSaveLeavesThePartFreeToTryAgain() throws Exception {
        VocalSplitBean gone = new VocalSplitBean();
        gone.voiceUrl = "http://127.0.0.1/media/gone.mp3";
        SplitResultActivity result = Robolectric.buildActivity(SplitResultActivity.class,
                new Intent().putExtra("history", true).putExtra("vocaldata", gone)).setup().get();
        result.findViewById(R.id.ll_vocal_save).performClick();
        LocalVisitor.await(() -> !result.processing);
        assertFalse(LocalVisitor.lastToast(), result.processing);
    }
}
