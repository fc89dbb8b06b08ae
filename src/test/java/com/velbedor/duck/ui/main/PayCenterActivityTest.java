package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.model.RecordInfo;
import app.model.UserData;
import app.session.SessionManager;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay centre of a transcription: a user without enough minutes is sent to buy them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCenterActivityTest {

    @Before
    public void signedInWithoutMinutes() {
        UserData user = new UserData();
        user.setUserid("7");
        SessionManager.userId = "7";
        SessionManager.currentUser = user;
        SessionManager.currentWallet = null;
    }

    @After
    public void signOut() {
        SessionManager.currentUser = null;
        SessionManager.userId = "";
    }

    @Test
    public void aShortBalanceIsNotChargedButSentToThePurchasePage() {
        RecordInfo record = new RecordInfo();
        record.setTitle("meeting.mp3");
        record.setDuration(3 * 60 * 1000);
        PayCenterActivity page = Robolectric.buildActivity(PayCenterActivity.class,
                new Intent().putExtra("record", record)).setup().get();
        assertEquals("此作品需要3分钟转写卡", page.tipText.getText().toString());
        assertEquals(View.VISIBLE, page.notEnoughText.getVisibility());

        page.findViewById(R.id.pay_by_wallet).performClick();
        page.findViewById(R.id.submit).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("index", -1));
        assertFalse(page.isFinishing());

        page.findViewById(R.id.vip_coin).performClick();
        page.findViewById(R.id.submit).performClick();
        buy = shadowOf(page).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(0, buy.getIntExtra("index", -1));
        assertEquals(0, SessionManager.getCurrentUser().getNetCoins());
    }
}
