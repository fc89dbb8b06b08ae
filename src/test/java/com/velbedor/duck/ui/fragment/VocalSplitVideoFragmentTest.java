package com.velbedor.duck.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.player.bean.Mp3Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ai.model.MediaSelectedEvent;
import app.ai.model.SeparationApi;
import bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VocalSplitVideoFragmentTest {

    @Test
    public void aVideoPickedForVocalSplittingIsNamedAndHandedToTheSplit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VocalSplitVideoFragment fragment = new VocalSplitVideoFragment();
        Bundle args = new Bundle();
        args.putString("extra_text", "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // what the add-media screen posts for a picked video
        Mp3Info info = new Mp3Info();
        info.title = "clip.mp4";
        info.path = "/sdcard/Movies/clip.mp4";
        MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
        event.info = info;
        event.mediaType = "video";

        MessageBus.getInstance().post(event, "refresh");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("clip.mp4", fragment.mTipTv.getText().toString());
        assertEquals("/sdcard/Movies/clip.mp4", SeparationApi.getInstance().deviceFingerprint);
    }
}
