package app.audio.picker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AudioSelectActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.data.AppDataManager;
import app.model.WorkData;
import app.player.PlaybackManager;
import app.session.StoragePaths;

/** The works tab of the audio picker: a ticked work goes back to the caller as an audio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSelectFragment3Test {

    @Test
    public void tickedWorkIsHandedBackAndNothingTickedStaysOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage
        PlaybackManager.instance = null;
        PlaybackManager.getInstance().application = app; // as MyApplication sets it
        AppDataManager.instance = null;
        AppDataManager.init(app, StoragePaths.getInternalConfDir(), "1");
        File dir = Files.createTempDirectory("works").toFile();
        Files.write(new File(dir, "song.mp3").toPath(), new byte[]{1, 2, 3});
        WorkData work = new WorkData();
        work.setPath(dir.getPath() + "/");
        work.setName("song");
        work.setFormat(".mp3");
        work.setDuration(61000);
        AppDataManager.getInstance().addWork(work);

        Intent start = new Intent(app, AudioSelectActivity.class).putExtra("requestCode", 1234);
        AudioSelectActivity activity = Robolectric.buildActivity(AudioSelectActivity.class, start).setup().get();
        activity.tabWork.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectFragment3 fragment = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AudioSelectFragment3) {
                fragment = (AudioSelectFragment3) shown;
            }
        }
        ListView list = fragment.listView;
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WorkData) list.getAdapter().getItem(i)).getFullPath().equals(new File(dir, "song.mp3").getPath())) {
                row = i;
            }
        }
        assertTrue(row >= 0);

        fragment.rootView.findViewById(R.id.back_button).performClick();
        assertFalse(activity.isFinishing());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        fragment.rootView.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1234, shadowOf(activity).getResultCode());
        ArrayList<Mp3Info> audios = shadowOf(activity).getResultIntent()
                .getBundleExtra("audio_bundle").getParcelableArrayList("audios");
        assertEquals(new File(dir, "song.mp3").getPath(), audios.get(0).url);
        assertEquals(61000, audios.get(0).duration);
    }
}
