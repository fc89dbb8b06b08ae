package cn.belnoro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velbedor.duck.ui.home.ActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.common.MultiTypeHelper;

/** The AI result export: when the AIGC key can't be fetched the export ends and says why. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExportTextCallbackTest {

    @Test
    public void failedKeyFetchEndsTheExportWithTheServerMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionListener tab = ActionListener.newInstance(1, false);
        tab.mExporting = true;
        MultiTypeHelper helper = new MultiTypeHelper(tab, activity, 20, 0);

        new ExportTextCallback(activity, helper, "会议", "正文").onFailed("网络异常");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tab.mExporting);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
