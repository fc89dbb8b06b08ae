package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import app.model.RecordInfo;
import app.model.WorkData;
import app.player.PlaybackManager;
import app.session.StoragePaths;

/** An audio picked for the home screen is imported into the works folder, shown, and handed on to work-to-text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDetailsActivity2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void pickedAudioIsImportedShownAndHandedToWorkToText() throws Exception {
        File picked = new File(folder.getRoot(), "picked.wav");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", picked.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        Mp3Info audio = new Mp3Info();
        audio.url = picked.getPath();
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("audio_bundle", bundle));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FileDetailsActivity2.class.getName(), open.getComponent().getClassName());

        FileDetailsActivity2 details = Robolectric.buildActivity(FileDetailsActivity2.class, open).setup().get();
        SmsSignIn.waitFor(() -> details.recordInfo != null && details.titleView.getText().length() > 0);
        File imported = new File(StoragePaths.getExternalWorksDir() + details.recordInfo.getAudioName());
        assertTrue(imported.length() > 0);
        assertEquals(details.recordInfo.getAudioName(), details.titleView.getText().toString());
        // Robolectric's media retriever has no decoder: give the record the length a device reads
        details.recordInfo.setDuration(3000);

        details.findViewById(R.id.tv_table).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(WorkToTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(imported.getPath(), ((WorkData) next.getSerializableExtra("workData")).getFullPath());
    }

    @Test
    public void sharedAudioIsImportedAndShown() throws Exception {
        assertSharedAudioIsImportedAndShown(new File(folder.getRoot(), "shared.mp3"));
    }

    @Test
    public void sharedM4aIsImportedAndShown() throws Exception {
        assertSharedAudioIsImportedAndShown(new File(folder.getRoot(), "shared.m4a"));
    }

    private static void assertSharedAudioIsImportedAndShown(File shared) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", shared.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        FileDetailsActivity2 details = Robolectric.buildActivity(FileDetailsActivity2.class, send).setup().get();
        SmsSignIn.waitFor(() -> details.recordInfo != null && details.titleView.getText().length() > 0);
        File imported = new File(StoragePaths.getExternalWorksDir() + details.recordInfo.getAudioName());
        assertTrue(imported.length() > 0);
        assertEquals(details.recordInfo.getAudioName(), details.titleView.getText().toString());
    }

    @Test
    public void playWithoutAnImportedAudioDoesNotCrash() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent open = new Intent().putExtra("filePath", new File(folder.getRoot(), "missing.mp3").getPath());
        FileDetailsActivity2 details = Robolectric.buildActivity(FileDetailsActivity2.class, open).setup().get();

        details.findViewById(R.id.play2).performClick();
        assertEquals(null, details.recordInfo);
        assertTrue(!details.playing);
        assertTrue(!details.isFinishing());
    }

    @Test
    public void closingTheScreenLetsGoOfIt() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        RecordInfo record = new RecordInfo();
        record.setTitle("周会");
        record.setStatus("2");
        ActivityController<FileDetailsActivity2> screen = Robolectric.buildActivity(FileDetailsActivity2.class, new Intent().putExtra("record", record)).setup();
        FileDetailsActivity2 details = screen.get();

        screen.pause().stop().destroy();
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("mp3ypzh_user_info_update")).contains(details.promptDialog));
        assertTrue(!PlaybackManager.getInstance().listeners.contains(details));
    }
}
