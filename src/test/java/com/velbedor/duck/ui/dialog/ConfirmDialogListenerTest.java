package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.callback2.CommandListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogListenerTest {

    @Test
    public void cacheGivesBackByKeyAndEvictsTheLeastRecentlyUsedGroup() {
        ConfirmDialogListener cache = new ConfirmDialogListener(6);
        cache.putValue("a", "a1");
        cache.putValue("b", "b1");
        cache.putValue("a", "a2");
        // "a" was touched last, so "b" is the eldest group
        assertEquals("a2", cache.getValue("a"));
        assertEquals("b1", cache.pollFromCache());
        assertEquals("a1", cache.pollFromCache());
        assertNull(cache.pollFromCache());
        assertNull(cache.getValue("missing"));
    }

    @Test
    public void ffmpegReturnCodesBecomeMessages() {
        List<String> messages = new ArrayList<>();
        CommandListener listener = new CommandListener() {
            @Override
            public void cmdResult(int result, String output) {
                messages.add(result + ":" + output);
            }

            @Override
            public void cmdProgress(int progress) {
            }
        };
        ConfirmDialogListener callback = new ConfirmDialogListener(null, listener, 12, 0);
        callback.onCommandResult(0);
        callback.onCommandResult(255);
        callback.onCommandResult(1);
        assertEquals(List.of("0:已完成！", "255:已取消！", "1:执行失败，失败码：1"), messages);
    }
}
