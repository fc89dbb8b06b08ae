package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Plain logic: a bare Application is enough, so the test does not wait on the app class.
@Config(application = android.app.Application.class)
public class SmartActionChecklistTest {

    @Test
    public void todoTextRoundTripsThroughTheChecklist() {
        ArrayList<ChecklistItem> items = ChecklistFormat.parseChecklist("[x] 写周报\n2. 开会\n- 买票\n  \n42.");
        assertEquals(4, items.size());
        assertTrue(items.get(0).checked);
        assertEquals("写周报", items.get(0).text);
        assertEquals("开会", items.get(1).text);
        assertFalse(items.get(2).checked);
        assertEquals("买票", items.get(2).text);
        // A number prefix that covers the whole line is kept.
        assertEquals("42.", items.get(3).text);

        assertEquals("[x] 写周报\n[ ] 开会\n[ ] 买票\n[ ] 42.", ChecklistFormat.formatChecklist(items));
    }
}
