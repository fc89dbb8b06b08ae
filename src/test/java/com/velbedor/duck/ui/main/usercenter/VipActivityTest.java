package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ai.model.AudioFile;
import app.session.AdConfigStore;
import app.session.SessionManager;
import duckserver.LocalBackend;

/**
 * VIP: a signed-in user orders a product with WeChat pay; the order stays unpaid, so the user stays non-VIP and a paid
 * feature stays closed; the bills list the order with its member days and date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipActivityTest {

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        AdConfigStore store = AdConfigStore.getInstance();
        store.configMap = null;
        store.requestGrayControl(); // as the start does
        SmsSignIn.waitFor(() -> store.configMap != null);
        AudioFile.instance = null; // no product store yet: the VIP screen's opening makes it (and its own fetch)
    }

    @Test
    public void anUnpaidOrderLeavesThePaidFeatureClosed() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        SmsSignIn.waitFor(() -> !TextUtils.isEmpty(vip.selectedProductId));
        String product = vip.selectedProductId;
        vip.findViewById(R.id.record_text).performClick(); // the agreement's text opens its page
        Intent desc = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipDescActivity.class.getName(), desc.getComponent().getClassName());
        Robolectric.buildActivity(VipDescActivity.class, desc).setup();

        vip.findViewById(R.id.confirm_click_listener_id).performClick(); // the agreement box
        vip.findViewById(R.id.id_set_topay1).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        methods.findViewById(R.id.option_save).performClick(); // WeChat pay

        String userId = SessionManager.getCurrentUser().getUserid();
        SmsSignIn.waitFor(() -> LocalBackend.orders(userId).contains(product));
        assertTrue(LocalBackend.orders(userId), LocalBackend.orders(userId).contains("\"paid\":false"));
        assertFalse(SessionManager.isVip());
        assertFalse(VipQuotaUtils.checkLoginOrPrompt(vip));

        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        SmsSignIn.waitFor(() -> bills.billList.getAdapter() != null && bills.billList.getAdapter().getCount() > 0);
        View row = bills.billList.getAdapter().getView(0, null, bills.billList);
        assertEquals("1002".equals(product) ? "366天" : "31天", ((TextView) row.findViewById(R.id.num_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.time_tv)).getText().toString()
                .endsWith("\n" + new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }
}
