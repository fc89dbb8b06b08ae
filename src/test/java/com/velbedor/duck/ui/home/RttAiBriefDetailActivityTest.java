package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velbedor.duck.baseutils.utils.RecordStore;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.AppDataManager;
import app.model.RecordInfo;

/** The AI brief of a record: the chosen template's brief is streamed from the backend, shown and stored with the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RttAiBriefDetailActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void briefIsStreamedShownAndStored() throws Exception {
        SmsSignIn.signIn();
        RecordInfo record = new RecordInfo();
        record.setTitle("预算会");
        record.setAudioName("brief_" + System.nanoTime() + ".mp3");
        record.setText("今天讨论预算。预算需要压缩一成。下周一提交新的预算方案。");
        record.setStatus("2");
        AppDataManager.getInstance().addRecord(record);

        // as the template picker of the record's details opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RttAiBriefDetailActivity.class)
                .putExtra("record", record).putExtra("template_id", "project_review").putExtra("preset_result", "");
        RttAiBriefDetailActivity activity = Robolectric.buildActivity(RttAiBriefDetailActivity.class, open).setup().get();
        assertEquals("项目评审会", activity.templateNameView.getText().toString());
        SmsSignIn.waitFor(() -> activity.resultLayout.getVisibility() == View.VISIBLE);
        String brief = activity.resultText.getText().toString();
        assertTrue(brief, brief.contains("预算"));

        SavedPromptRecord stored = (SavedPromptRecord) RecordStore.getAudioState(activity.audioRecord).segments.get(0);
        assertEquals("project_review", stored.templateId);
        assertEquals(brief, stored.result);

        // a record that has a brief already gets one of another template: the stored briefs are sorted
        RttAiBriefDetailActivity second = Robolectric.buildActivity(RttAiBriefDetailActivity.class,
                new Intent(open).putExtra("template_id", "daily_weekly_report")).setup().get();
        SmsSignIn.waitFor(() -> second.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, RecordStore.getAudioState(second.audioRecord).segments.size());
        assertEquals("daily_weekly_report", second.briefResult.templateId);
    }
}
