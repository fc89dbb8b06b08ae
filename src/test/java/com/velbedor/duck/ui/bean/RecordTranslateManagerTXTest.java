package com.velbedor.duck.ui.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import audio.ExternalPcmSource;
import listener.ResultListener;
import recognition.RecognitionEvent;
import recognition.SegmentResult;

@RunWith(RobolectricTestRunner.class)
public class RecordTranslateManagerTXTest {

    /** A source without audio: the recording ends as soon as it starts. */
    static final class EmptySource implements ExternalPcmSource {
        @Override
        public boolean isSetSaveAudioRecordFiles() {
            return false;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public int read(short[] out, int maxSamples) {
            return -1;
        }
    }

    @Test
    public void slicesOfTheRunningRequestAreShownInOrderAndAnyOtherRequestsAreDropped() throws Exception {
        RecordTranslateManagerTX manager = new RecordTranslateManagerTX();
        manager.setSaveAudioRecordFiles(false);
        List<RecognitionEvent> started = new ArrayList<>();
        List<String> partial = new ArrayList<>();
        manager.setRecordTranslateInterface(new RecordTranslateManagerTX.RecordTranslateInterface() {
            public void showMsg(String msg) {
            }

            public void showPartialMsg(String msg) {
                partial.add(msg);
            }

            public void onFailure(String msg) {
            }

            public void onStartRecord(RecognitionEvent event) {
                started.add(event);
            }

            public void onStopRecord(RecognitionEvent event) {
            }
        });

        manager.start("zh", new EmptySource());
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        RecognitionEvent current = started.get(0);
        assertEquals("16k_zh", current.engineModelType);

        ResultListener results = manager.mAudioRecognizeResultListener;
        results.onSliceSuccess(current, new SegmentResult("你好"), 0);
        results.onSliceSuccess(current, new SegmentResult("世界"), 1);
        results.onSliceSuccess(new RecognitionEvent("16k_zh", null, 0, 0, 0, 1, 1, 1), new SegmentResult("旧的"), 2);
        results.onSliceSuccess(current, new SegmentResult("您好"), 0);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("你好\r\n", "你好\r\n世界\r\n", "您好\r\n世界\r\n"), partial);
        manager.release();
    }
}
