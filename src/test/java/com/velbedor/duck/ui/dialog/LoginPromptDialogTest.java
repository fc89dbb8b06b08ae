package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPromptDialogTest {

    @Test
    public void loginPromptSubmitsOrCancelsThroughItsCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ChargeActionCallback callback = new ChargeActionCallback() {
            @Override
            public void onSubmit() {
                calls.add("submit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        LoginPromptDialog.showLoginDialog(activity.getSupportFragmentManager(), callback);
        activity.getSupportFragmentManager().executePendingTransactions();
        LoginPromptDialog dialog = (LoginPromptDialog) activity.getSupportFragmentManager().findFragmentByTag("login");
        assertEquals("去登录", dialog.confirmButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());

        dialog.rootView.findViewById(R.id.confirm).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("submit"), calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("login"));

        LoginPromptDialog.showLoginRequiredDialog(activity.getSupportFragmentManager(), callback);
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog = (LoginPromptDialog) activity.getSupportFragmentManager().findFragmentByTag("login");
        dialog.cancelButton.performClick();
        assertEquals(List.of("submit", "cancel"), calls);
    }
}
