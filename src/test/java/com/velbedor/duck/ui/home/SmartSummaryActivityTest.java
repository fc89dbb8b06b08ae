package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.home.creater.FlowResultShowActivity;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.AppDataManager;
import app.model.RecordInfo;

/** Smart summary: a transcribed record is summarised by the backend's AI stream and then counts as generated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartSummaryActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void generatingASummaryStreamsItAndMarksTheRecordGenerated() throws Exception {
        SmsSignIn.signIn();
        MyApplication.createDirectories(); // the app's folders, as its start makes them
        RecordInfo record = new RecordInfo();
        record.setTitle("周会.mp3");
        record.setAudioName("sum_" + System.nanoTime() + ".mp3");
        record.setText("本周完成了登录页面。下周开始做支付页面。支付页面需要两周。");
        record.setOssUrl("");
        record.setExportType("1");
        AppDataManager.getInstance().addRecord(record);

        SmartSummaryActivity list = Robolectric.buildActivity(SmartSummaryActivity.class).setup().get();
        assertEquals(1, list.visibleRecords.size());
        View row = list.adapter.getView(0, null, list.listView);
        TextView generate = row.findViewById(2131297954); // the row's generate/view action
        assertEquals("生成", generate.getText().toString());
        generate.performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FlowResultShowActivity.class.getName(), next.getComponent().getClassName());
        FlowResultShowActivity summary = Robolectric.buildActivity(FlowResultShowActivity.class, next).setup().get();
        SmsSignIn.waitFor(() -> !summary.generating);
        String text = summary.resultText.getText().toString();
        assertTrue(text, text.contains("支付页面"));

        // back on the list the record now has its summary
        list.findViewById(R.id.tab_done).performClick();
        assertEquals(1, list.visibleRecords.size());
        assertTrue(SmartSummaryActivity.hasLocalFile(list.visibleRecords.get(0)));
    }
}
