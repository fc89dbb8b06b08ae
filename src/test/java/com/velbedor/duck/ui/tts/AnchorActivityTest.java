package com.velbedor.duck.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.session.SettingsStore;
import duckserver.LocalBackend;

/** The voice list the text-to-speech page opens (AnchorActivity.startThis, request 2102). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnchorActivityTest {

    @Test
    public void theVoicesOfTheFirstCategoryAreListedAndThePickedOneIsReturned() throws Exception {
        LocalBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        new MyApplication().attachBaseContext(app);
        SettingsStore.instance = new SettingsStore(app);
        ShadowEnvironment.addExternalDir("sdcard");
        Intent intent = new Intent(app, AnchorActivity.class).putExtra("selected_anchor_id", "102");
        AnchorActivity activity = Robolectric.buildActivity(AnchorActivity.class, intent).setup().get();
        ListView anchors = activity.findViewById(R.id.lv_anchor);
        for (int i = 0; i < 300 && anchors.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(anchors.getAdapter().getCount() > 0);
        Anchor first = (Anchor) anchors.getAdapter().getItem(0);
        assertEquals("1", first.getDetail().getAnchor().getType());

        anchors.performItemClick(null, 0, 0);

        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(first.getId(), shadowOf(activity).getResultIntent().getStringExtra("selected_anchor_id"));
        assertEquals(first.getName(), shadowOf(activity).getResultIntent().getStringExtra("selected_anchor_name"));
        assertTrue(activity.isFinishing());
    }
}
