package com.velbedor.duck.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.velbedor.duck.baseutils.db.PersonalInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The personal data history list (HistoryActivity): each row shows when and what was collected.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypedListAdapterTest {

    @Test
    public void historyRowsShowTimeAndCollectedContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TypedListAdapter adapter = new TypedListAdapter(activity, 0);
        adapter.setItems(null);
        assertEquals(0, adapter.getCount());

        PersonalInfo info = new PersonalInfo();
        info.time = "2024-05-01 10:00";
        info.content = "手机号";
        adapter.setItems(Collections.singletonList(info));
        TextViewHolder row = (TextViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();
        assertEquals("2024-05-01 10:00", row.title.getText().toString());
        assertEquals("收集内容：手机号", row.subtitle.getText().toString());
    }
}
