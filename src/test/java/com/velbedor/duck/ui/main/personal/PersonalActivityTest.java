package com.velbedor.duck.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalActivityTest {

    @Test
    public void theListsShowTheirLabelsAndARowOpensItsSecondLevelPage() {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ListView usage = activity.findViewById(R.id.listView_use);
        assertEquals(2, usage.getAdapter().getCount());
        assertEquals("设备内容读取", usage.getAdapter().getItem(1));

        usage.performItemClick(usage.getAdapter().getView(1, null, usage), 1, 1L);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Personal2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", -1));
    }
}
