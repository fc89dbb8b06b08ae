package com.velbedor.duck.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.velbedor.duck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-in choice screen: its agreement icon shows whether the user has agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreLoginActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAgreementIconShowsTheConsentGivenAndWithdrawn() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        ImageView agree = activity.findViewById(R.id.ic_agreement);

        agree.performClick();
        assertTrue(activity.agreedToPolicy);
        assertEquals(R.drawable.icon_sign_selected_login, icon(agree));

        agree.performClick();
        assertFalse(activity.agreedToPolicy);
        assertEquals(R.drawable.icon_sign_normal_login, icon(agree));
    }
}
