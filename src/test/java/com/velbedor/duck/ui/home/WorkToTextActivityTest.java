package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.model.WorkData;
import app.session.StoragePaths;

/** Work to text: the work's facts are shown, and converting is for members (an unpaid user is offered membership). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkToTextActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
        VipPayDialog.isShowing = false; // left set by an earlier test's dialog whose screen was never closed
    }

    @Test
    public void workIsDescribedAndAnUnpaidUserIsOfferedMembershipInsteadOfAConversion() throws Exception {
        SmsSignIn.signIn();
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "work_" + System.nanoTime();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", new File(works, name + ".mp3").getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // as the file details screen hands a saved work on
        WorkData work = new WorkData();
        work.setName(name);
        work.setFormat(".mp3");
        work.setPath(StoragePaths.getExternalWorksDir());
        work.setDuration(125000);
        work.setType(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkToTextActivity.class).putExtra("workData", work);
        WorkToTextActivity activity = Robolectric.buildActivity(WorkToTextActivity.class, open).setup().get();
        assertEquals("作品名称：" + name + "\n文件格式：.mp3\n时长：02:05", activity.infoView.getText().toString());

        activity.convertButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertFalse(activity.converting);
        assertEquals("--", activity.resultView.getText().toString());
    }
}
