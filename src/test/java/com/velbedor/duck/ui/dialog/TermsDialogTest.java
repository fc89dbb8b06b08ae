package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;

import com.velbedor.duck.ui.main.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

// Agree and refuse are covered on the start path by StartTest; this checks the two document links.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermsDialogTest {

    @Test
    public void eachDocumentTitleOpensItsOwnPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TermsDialog dialog = new TermsDialog(activity);
        dialog.show();
        Spanned text = (Spanned) dialog.contentView.getText();
        String shown = text.toString();
        assertEquals(shown.lastIndexOf("《隐私政策》"), text.getSpanStart(dialog.privacySpan));
        assertEquals(shown.lastIndexOf("《用户协议》"), text.getSpanStart(dialog.agreementSpan));
        assertEquals(6, text.getSpanEnd(dialog.agreementSpan) - text.getSpanStart(dialog.agreementSpan));

        dialog.privacySpan.onClick(dialog.contentView);
        Intent privacy = Shadows.shadowOf(activity).getNextStartedActivity();
        dialog.agreementSpan.onClick(dialog.contentView);
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(activity.getString(com.velbedor.duck.R.string.app_name) + "隐私政策",
                privacy.getStringExtra("title"));
        assertEquals("用户服务条款", terms.getStringExtra("title"));
    }
}
