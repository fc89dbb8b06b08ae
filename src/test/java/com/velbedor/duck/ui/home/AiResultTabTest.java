package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velbedor.duck.ui.home.creater.RttAiGenerationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI result tab (ActionListener) following generation snapshots before it has a view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiResultTabTest {

    private static RttAiGenerationManager.Snapshot snapshot(int tab, int state, String text, String error) {
        return new RttAiGenerationManager.Snapshot("rec_" + tab, tab, state, text, error, 1L, false);
    }

    @Test
    public void streamingThenErrorKeepsTheStreamedTextAndTheMessage() {
        ActionListener tab = ActionListener.newInstance(2, false);
        assertEquals(2, tab.getArguments().getInt("tab"));
        // onCreate needs a host; the tab number it would read is set as it does.
        tab.mTab = tab.getArguments().getInt("tab", 1);

        tab.onGenerationSnapshot(snapshot(2, 1, "[ ] 写周报", null));
        assertTrue(tab.mStreamingActive);
        assertEquals("[ ] 写周报", tab.getDisplayText());

        // A snapshot of another tab is not this tab's business.
        tab.onGenerationSnapshot(snapshot(1, 2, "纪要", null));
        assertTrue(tab.mStreamingActive);

        tab.onGenerationSnapshot(snapshot(2, 4, "[ ] 写周报", ""));
        assertFalse(tab.mStreamingActive);
        assertTrue(tab.mTerminalState);
        assertEquals("生成失败，请稍后重试", tab.mErrorMessage);
        assertEquals("[ ] 写周报", tab.getDisplayText());
    }
}
