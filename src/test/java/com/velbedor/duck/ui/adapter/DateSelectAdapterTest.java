package com.velbedor.duck.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateSelectAdapterTest {

    @Test
    public void editModeMarksOnlyTheSelectedWorks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectAdapter adapter = new DateSelectAdapter(activity);
        ShareCreateKey first = new ShareCreateKey(null, "会议纪要", "内容：a", "AI总结", 1700000000000L, 0, "t1", "");
        ShareCreateKey second = new ShareCreateKey(null, "课堂笔记", "内容：b", "AI总结", 1700000000000L, 0, "t2", "");
        adapter.items.add(first);
        adapter.items.add(second);
        FrameLayout parent = new FrameLayout(activity);

        ListItemHolder normal = (ListItemHolder) adapter.getView(0, null, parent).getTag();
        assertEquals("会议纪要", normal.titleText.getText().toString());
        assertEquals(View.VISIBLE, normal.actionsRow.getVisibility());
        assertEquals(View.GONE, normal.badge.getVisibility());

        adapter.editMode = true;
        adapter.selected.add(second.createLogKey());
        ListItemHolder unpicked = (ListItemHolder) adapter.getView(0, null, parent).getTag();
        ListItemHolder picked = (ListItemHolder) adapter.getView(1, null, parent).getTag();
        assertEquals(View.GONE, picked.actionsRow.getVisibility());
        assertEquals(View.VISIBLE, picked.badge.getVisibility());
        assertTrue(picked.badge.isSelected());
        assertFalse(unpicked.badge.isSelected());
    }
}
