package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Image to text is for VIP members: an unpaid visitor picking an image is offered VIP and nothing is recognised. */
@RunWith(RobolectricTestRunner.class)
public class Image2TxtActivityTest {

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Before
    public void visitor() throws Exception {
        LocalVisitor.signIn();
    }

    @Test
    public void anUnpaidVisitorIsOfferedVipInsteadOfThePicker() throws Exception {
        Image2TxtActivity activity = Robolectric.buildActivity(Image2TxtActivity.class,
                new Intent().putExtra("title", "图片转文字").putExtra("index", "1")).setup().get();
        activity.findViewById(R.id.zhe_jian_tujian_selectimage).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", activity.resultText.getText().toString());
    }

    @Test
    public void savingARecordAgainKeepsOneCopyOfItsText() throws Exception {
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
        File image = new File(StoragePaths.getExternalImageDir(), "saved_" + System.nanoTime() + ".jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1});
        String name = "saved_" + System.nanoTime() + ".txt";
        File text = new File(StoragePaths.getExternalWorksDir(), name);
        text.getParentFile().mkdirs();
        Files.write(text.toPath(), "会议纪要".getBytes(StandardCharsets.UTF_8));
        RecordInfo record = new RecordInfo();
        record.setAudioName(image.getPath());
        record.setTxtFileName(name);
        record.setText("会议纪要");
        Image2TxtActivity activity = Robolectric.buildActivity(Image2TxtActivity.class,
                new Intent().putExtra("title", "图片转文字").putExtra("index", "1").putExtra("data", record)).setup().get();
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("会议纪要", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
    }
}
