package app.media.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.ai.model.MediaSelectedEvent;
import app.session.SettingsStore;
import bus.MessageBus;

/** The video-copy fragment: a picked video whose text was extracted before shows it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoLinkFragmentTest {

    @Test
    public void aVideoExtractedBeforeShowsItsSavedText() {
        ShadowEnvironment.addExternalDir("sdcard");
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        SettingsStore.instance = null;
        SettingsStore.put("[{\"link\":\"/sdcard/v.mp4\",\"content\":\"上次的文案\"}]", "link_data", "AUDIO_LINK_DATA");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioRecord2 fragment = new AudioRecord2();
        fragment.setArguments(new android.os.Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
        event.mediaType = "video";
        event.info = new Mp3Info();
        event.info.title = "v.mp4";
        event.info.duration = 125500;
        event.info.url = "/sdcard/v.mp4";
        MessageBus.getInstance().post(event, "refresh");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("时长：2:05", fragment.durationText.getText().toString());
        assertEquals("上次的文案", fragment.editText.getText().toString());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }
}
