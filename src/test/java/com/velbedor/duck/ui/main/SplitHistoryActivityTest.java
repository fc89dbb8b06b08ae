package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velbedor.duck.ui.bean.VocalSplitBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplitHistoryActivityTest {

    private static final String ONE_RECORD = "{\"code\":\"200\",\"data\":[{\"voiceUrl\":\"http://h/v.mp3\","
            + "\"noVoiceUrl\":\"http://h/n.mp3\",\"url\":\"http://h/song.mp3\",\"taskName\":\"song.mp3\"}]}";

    @Test
    public void historyAnswerFillsTheList() {
        SplitHistoryActivity activity = Robolectric.buildActivity(SplitHistoryActivity.class).setup().get();
        new ResultCallback(new DialogClickListener(13, activity)).onSuccess(ONE_RECORD);
        assertEquals(1, activity.history.size());
        assertEquals("http://h/v.mp3", ((VocalSplitBean) activity.history.get(0)).voiceUrl);
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void aFailedRequestKeepsTheShownRecords() {
        SplitHistoryActivity activity = Robolectric.buildActivity(SplitHistoryActivity.class).setup().get();
        ResultCallback callback = new ResultCallback(new DialogClickListener(13, activity));
        callback.onSuccess(ONE_RECORD);
        callback.onError("请求失败，请稍后重试");
        callback.onSuccess("{\"code\":\"500\",\"data\":[]}");
        assertEquals(1, activity.history.size());
    }
}
