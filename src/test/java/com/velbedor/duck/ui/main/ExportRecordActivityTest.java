package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.model.RecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportRecordActivityTest {

    private static ExportRecordActivity open(RecordInfo record, boolean textOnly) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (textOnly) {
            ExportRecordActivity.launchTextOnly(caller, record);
        } else {
            ExportRecordActivity.launch(caller, record);
        }
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ExportRecordActivity.class, started).setup().get();
    }

    @Test
    public void audioExportIsOfferedOnlyForAFullPageOfARecordWithAudio() {
        RecordInfo record = new RecordInfo();
        record.setAudioName("rtt_1.mp3");
        record.setText("你好");
        assertEquals(View.VISIBLE, open(record, false).mExportMp3Tv.getVisibility());
        assertEquals(View.GONE, open(record, true).mExportMp3Tv.getVisibility());

        RecordInfo textOnly = new RecordInfo();
        textOnly.setText("你好");
        assertEquals(View.GONE, open(textOnly, false).mExportMp3Tv.getVisibility());
    }

    @Test
    public void withoutARecordThePageCloses() {
        ExportRecordActivity activity = Robolectric.buildActivity(ExportRecordActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
