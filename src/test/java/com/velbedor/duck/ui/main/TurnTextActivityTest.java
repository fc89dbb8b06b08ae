package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.model.RecordInfo;
import app.model.UserData;
import app.session.SessionManager;

import com.velbedor.duck.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sending a recording to be transcribed: a non-member's unpaid recording goes to the pay centre first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TurnTextActivityTest {

    @Before
    public void signedInWithoutMembership() {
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
    public void anUnpaidRecordingOfANonMemberGoesToThePayCentre() {
        RecordInfo record = new RecordInfo();
        record.setTitle("interview.mp3");
        record.setStatus("0");
        record.setDuration(90 * 1000);
        TurnTextActivity page = Robolectric.buildActivity(TurnTextActivity.class,
                new Intent().putExtra("record", record)).setup().get();
        assertEquals("interview", page.textTitle.getText().toString());

        page.findViewById(R.id.btnNext).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        RecordInfo sent = (RecordInfo) pay.getSerializableExtra("record");
        assertEquals("interview.mp3", sent.getTitle());
        PayCenterActivity payCentre = Robolectric.buildActivity(PayCenterActivity.class, pay).setup().get();
        assertEquals("此作品需要1分钟转写卡", payCentre.tipText.getText().toString());
    }
}
