package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.WorkData;
import app.session.StoragePaths;

import com.velbedor.duck.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The export sheet of a work: saving to the phone puts a copy in the recordings folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportActivityTest {

    @Test
    public void savingToThePhoneCopiesTheWork() throws Exception {
        String name = "work_" + System.nanoTime() + ".mp3";
        File work = new File(StoragePaths.getExternalWorksDir(), name);
        work.getParentFile().mkdirs();
        Files.write(work.toPath(), new byte[]{9, 8, 7});
        WorkData data = new WorkData();
        data.setName(name);
        data.setPath(work.getPath());

        ExportActivity sheet = Robolectric.buildActivity(ExportActivity.class, new Intent().putExtra("data", data)).setup().get();
        LinearLayout options = sheet.findViewById(R.id.export_options);
        assertEquals(5, options.getChildCount());
        TextView save = (TextView) options.getChildAt(0);
        assertEquals("保存到手机", save.getText().toString());
        save.performClick();

        File copy = new File(new File(Environment.getExternalStorageDirectory(), "0_录音"), name);
        assertEquals(3, copy.length());
        sheet.findViewById(R.id.export_cancel).performClick();
        assertTrue(sheet.isFinishing());
    }
}
