package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.AudioData;
import app.model.RecordInfo;
import app.model.WorkData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartActionActivityTest {

    @Test
    public void transcribedWorkBecomesDoneRecordFoundUnderItsTitle() {
        WorkData work = new WorkData();
        work.setPath("/sdcard/works/");
        work.setName("会议");
        work.setFormat(".mp3");
        work.setAction(18);
        work.setDescription("本地导入|视频转文字");
        AudioData segment = new AudioData();
        segment.setText("大家好");
        work.setAudioData(Collections.singletonList(segment));

        RecordInfo record = SmartActionActivity.createRecordFromMedia(work);
        assertEquals("2", record.getStatus());
        assertEquals(3, record.getTextLength());
        // The list keys records by the work's display name; the record must come out under the same key.
        assertEquals(TextNormalizer.Normalizer.pickDisplayName(work.getFullPath(), work.getFileName(), work.getName()),
                SmartActionActivity.getRecordIdentity(record));
        assertEquals("视频转文字", SmartActionActivity.getRecordType(record, work));

        work.setAction(5);
        assertEquals("0", SmartActionActivity.createRecordFromMedia(work).getStatus());
    }
}
