package com.velbedor.duck.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The polyphonic marks screen the text-to-speech page opens for a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsPolyphonicActivityTest {

    @Test
    public void aPickedPronunciationIsReturnedInTheSerializedText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TtsPolyphonicActivity.class)
                .putExtra("serialized_text", "去银行");
        TtsPolyphonicActivity activity = Robolectric.buildActivity(TtsPolyphonicActivity.class, intent).setup().get();
        TextView text = activity.findViewById(2131297483);
        ClickableSpan[] marks = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, marks.length);

        marks[0].onClick(text);
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(2131297860);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof TextView && "hang2".equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
            }
        }
        activity.findViewById(2131297478).performClick();

        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals("去银[行=hang2]", shadowOf(activity).getResultIntent().getStringExtra("serialized_text"));
        assertEquals("去银行", shadowOf(activity).getResultIntent().getStringExtra("visible_text"));
    }
}
