package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.ui.bean.SimpleStreamInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat context AIDialogueActivity sends with each question. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIDialogueContextTest {

    private static SimpleStreamInfo msg(String content, String role) {
        return new SimpleStreamInfo(content, role);
    }

    @Test
    public void runOfOneRoleKeepsItsLastMessage() {
        ArrayList<SimpleStreamInfo> list = new ArrayList<>(Arrays.asList(
                msg("first question", "user"), msg("second question", "user"),
                msg("answer", "assistant"), msg("third question", "user")));
        String json = AIDialogueActivity.buildContext(list);
        assertEquals(3, list.size());
        assertEquals("second question", list.get(0).getContent());
        assertFalse(json.contains("first question"));
        assertTrue(json.contains("third question"));
    }

    @Test
    public void longContextDropsOldestUntilShortAndOdd() {
        ArrayList<SimpleStreamInfo> list = new ArrayList<>();
        char[] filler = new char[600];
        Arrays.fill(filler, 'x');
        for (int i = 0; i < 6; i++) {
            list.add(msg(i + new String(filler), i % 2 == 0 ? "assistant" : "user"));
        }
        String json = AIDialogueActivity.buildContext(list);
        assertTrue(json.length() < 2000);
        assertEquals(1, list.size() % 2);
        assertTrue(list.get(list.size() - 1).getContent().startsWith("5"));
    }
}
