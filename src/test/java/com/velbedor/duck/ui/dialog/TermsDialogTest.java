package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermsDialogTest {

    private final List<String> answers = new ArrayList<>();

    private TermsDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TermsDialog dialog = new TermsDialog(activity);
        dialog.callback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add("agree");
            }

            @Override
            public void onFailed(String result) {
                answers.add("disagree");
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeReportsSuccessOnceAndCloses() {
        TermsDialog dialog = showDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(List.of("agree"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeReportsFailure() {
        TermsDialog dialog = showDialog();
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertEquals(List.of("disagree"), answers);
    }

    @Test
    public void bothDocumentTitlesAreClickable() {
        TermsDialog dialog = showDialog();
        Spanned text = (Spanned) dialog.contentView.getText();
        String shown = text.toString();
        assertEquals(shown.lastIndexOf("《隐私政策》"), text.getSpanStart(dialog.privacySpan));
        assertEquals(shown.lastIndexOf("《用户协议》"), text.getSpanStart(dialog.agreementSpan));
        assertTrue(text.getSpanEnd(dialog.agreementSpan) - text.getSpanStart(dialog.agreementSpan) == 6);
    }
}
