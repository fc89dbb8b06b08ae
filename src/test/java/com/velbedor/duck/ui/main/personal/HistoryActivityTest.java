package com.velbedor.duck.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.db.PersonalInfo;
import com.velbedor.duck.ui.adapter.SongItemHolder;

import app.storage.HawkListCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * History: a read of the Android id after consent is recorded, counted on the list page and listed on its history page;
 * the operator name read after consent is handed back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryActivityTest {

    @Before
    public void app() {
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        PrivacyUtil.isAgreePrivacy = true;
        HawkListCache.instance = null;
        HawkListCache.getInstance(); // the list store takes the app from its first instance
    }

    @Test
    public void aRecordedReadIsCountedAndListed() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "duck0001");
        PrivacyUtil.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

        Personal2Activity page = Robolectric.buildActivity(Personal2Activity.class, new Intent().putExtra("type", 3)).setup().get();
        ListView list = page.listView;
        View row = list.getAdapter().getView(4, null, list);
        SongItemHolder holder = (SongItemHolder) row.getTag();
        holder.rowLayout.performClick();
        list.getAdapter().getView(4, row, list);
        assertEquals("收集情况：1次", holder.checkView.getText().toString());
        holder.countView.performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        assertEquals(1, history.historyList.getAdapter().getCount());
        assertEquals("duck0001", ((PersonalInfo) history.historyList.getAdapter().getItem(0)).content);
    }

    @Test
    public void anOperatorNameReadAfterConsentIsReturned() {
        TelephonyManager manager = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(manager).setNetworkOperatorName("Duck Mobile");
        assertEquals("Duck Mobile", PrivacyUtil.getNetworkOperatorName(manager));
    }
}
