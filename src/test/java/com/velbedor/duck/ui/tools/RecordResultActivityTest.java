package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.model.RecordInfo;
import app.model.UserData;
import app.session.SessionManager;
import app.session.StoragePaths;

/** The page a finished recording opens on (RecordActivity.onRecordSaved's intent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordResultActivityTest {

    @Before
    public void signedIn() {
        UserData user = new UserData();
        user.setUserid("1002");
        SessionManager.userId = "1002";
        SessionManager.currentUser = user;
    }

    @Test
    public void aSavedRecordingIsShownAndHandedToTheCutTool() throws Exception {
        File saved = new File(StoragePaths.getExternalWorksDir(), "take1.mp3");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[512]);
        }
        RecordInfo record = new RecordInfo();
        record.setAudioName(saved.getName());
        record.setDuration(3725000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordResultActivity.class).putExtra("record", record);

        RecordResultActivity activity = Robolectric.buildActivity(RecordResultActivity.class, intent).setup().get();

        assertEquals("take1", activity.titleView.getText().toString());
        assertEquals("01:02:05", activity.totalTimeView.getText().toString());
        activity.findViewById(2131296355).performClick();
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioCutActivity.class.getName(), cut.getComponent().getClassName());
        Mp3Info audio = (Mp3Info) cut.getBundleExtra("audio_bundle").getParcelableArrayList("audios").get(0);
        assertEquals(saved.getPath(), audio.url);
        assertTrue(!activity.isFinishing());
    }
}
