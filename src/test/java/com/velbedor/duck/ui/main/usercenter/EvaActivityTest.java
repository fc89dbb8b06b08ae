package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import duckserver.LocalBackend;

/** Rating: no stars is refused; stars and a comment are sent to the backend as "rating|comment". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaActivityTest {

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
    }

    @Test
    public void theStarsAndTheCommentReachTheBackend() throws Exception {
        EvaActivity activity = Robolectric.buildActivity(EvaActivity.class).setup().get();
        activity.findViewById(R.id.evaSubmitBtn).performClick();
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String comment = "好用" + System.nanoTime();
        activity.ratingBar.setRating(4.5f);
        activity.commentInput.setText(comment);
        activity.findViewById(R.id.evaSubmitBtn).performClick();
        SmsSignIn.waitFor(activity::isFinishing);

        assertEquals("满意度测评已提交!", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalBackend.feedback(), LocalBackend.feedback().contains("4.5|" + comment));
    }
}
