package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.AnchorDetails;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ai.model.ExtractTask;
import app.ai.model.SeparationApi;
import com.velbedor.duck.DeviceCallbacks;

/** Vocal split: an unpaid visitor is offered VIP; a shared link's audio is split by the backend and both parts shown. */
@RunWith(RobolectricTestRunner.class)
public class VocalSplitActivityTest {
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
}
