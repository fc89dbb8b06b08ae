package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Image to text is for VIP members: an unpaid visitor picking an image is offered VIP and nothing is recognised. */
@RunWith(RobolectricTestRunner.class)
public class Image2TxtActivityTest {

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Before
    public void visitor() throws Exception {
        LocalVisitor.signIn();
    }

    @Test
    public void anUnpaidVisitorIsOfferedVipInsteadOfThePicker() throws Exception {
        Image2TxtActivity activity = Robolectric.buildActivity(Image2TxtActivity.class,
                new Intent().putExtra("title", "图片转文字").putExtra("index", "1")).setup().get();
        activity.findViewById(R.id.zhe_jian_tujian_selectimage).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", activity.resultText.getText().toString());
    }
}
