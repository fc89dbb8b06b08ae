package com.velbedor.duck.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionActivityTest {

    @Test
    public void withNothingToAskThePageAnswersAtOnceAndReleasesTheLaunchFlag() {
        VipQuotaUtils.sPermStarted = true;
        Intent intent = new Intent().putExtra("request_id", 42L);

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertFalse(VipQuotaUtils.sPermStarted);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(42L, result.getLongExtra("request_id", 0L));
        assertTrue(result.getStringArrayListExtra("granted_permissions").isEmpty());
        assertTrue(result.getStringArrayListExtra("denied_permissions").isEmpty());
    }
}
