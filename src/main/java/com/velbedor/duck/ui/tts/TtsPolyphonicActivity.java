/*
 * Lets the user choose a pronunciation for each polyphonic character in a text before it is
 * synthesized. onCreate builds a TtsTextState from serialized text and renders the visible text,
 * with each candidate the resolver finds coloured and made clickable. Tapping a candidate opens a
 * bottom dialog of pronunciations. Picking one writes it into the state and re-renders. Confirm
 * returns the serialized and visible text as RESULT_OK, and cancel just finishes. The state field
 * is shared by rendering, the dialog, saving and confirm.
 */
package com.velbedor.duck.ui.tts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.home.DialogDismissClickListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.ItemInsetsListener;
import com.velbedor.duck.ui.tts.synth.TtsPolyphonicResolver;
import com.velbedor.duck.ui.tts.synth.TtsTextState;

import java.util.List;

public class TtsPolyphonicActivity extends BaseActivity {
    public static final String EXTRA_INPUT_TEXT = "input_text";
    /**
     * Key for the incoming serialized text and also for the serialized text returned on confirm.
     */
    public static final String EXTRA_SERIALIZED_TEXT = "serialized_text";
    public static final String EXTRA_VISIBLE_TEXT = "visible_text";
    /**
     * Saved-state key, so chosen pronunciations survive activity recreation.
     */
    private static final String STATE_SERIALIZED_TEXT = "state_serialized_text";

    /**
     * Holds the text and its chosen pronunciations; the pronunciation dialog changes it, and
     * render, save and confirm read it.
     */
    private TtsTextState state;
    private TextView textView;
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velbedor.duck.R.layout.activity_tts_polyphonic);
        hideStatusBar(findViewById(com.velbedor.duck.R.id.start_tv), false);
        // Source priority: saved state first, then the serialized extra, then the plain input
        // extra; an empty string is used when all three are missing.
        String serialized = savedInstanceState == null ? null : savedInstanceState.getString(STATE_SERIALIZED_TEXT);
        if (serialized == null) {
            serialized = getIntent().getStringExtra(EXTRA_SERIALIZED_TEXT);
        }
        if (serialized == null) {
            serialized = getIntent().getStringExtra(EXTRA_INPUT_TEXT);
        }
        state = TtsTextState.fromSerialized(serialized == null ? "" : serialized);
        textView = findViewById(com.velbedor.duck.R.id.text_view_2);
        emptyView = findViewById(com.velbedor.duck.R.id.empty_view_3);
        // Kind 0 on this view cancels and kind 1 on the bottom bar confirms; see
        // PolyphonicClickListener.
        findViewById(com.velbedor.duck.R.id.tts_polyphonic_activity_id).setOnClickListener(new PolyphonicClickListener(this, 0));
        findViewById(com.velbedor.duck.R.id.bottom_bar_2).setOnClickListener(new PolyphonicClickListener(this, 1));
        initWindowInsets();
        renderText();
    }

    private void initWindowInsets() {
        View contentView = findViewById(com.velbedor.duck.R.id.content_view);
        View bottomBar = findViewById(com.velbedor.duck.R.id.bottom_bar_2);
        if (contentView == null || bottomBar == null) {
            return;
        }
        // The layout's own bottom margin is read once here as the base for later inset
        // adjustments.
        int bottomMargin = ((ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams()).bottomMargin;
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new ItemInsetsListener(bottomBar, bottomMargin, 2));
        ViewCompat.requestApplyInsets(contentView);
    }

    /**
     * Sets the target's bottom margin to the base plus the larger of the system-bar and keyboard
     * bottom insets. With base 16, navigation bar 48 and no keyboard it is 64; with a keyboard of
     * 800 it is 816. The margin is computed from the base each time, so repeated inset passes
     * don't stack. The insets are returned unconsumed.
     */
    public static WindowInsetsCompat applyBottomInsets(View target, int baseBottomMargin, View contentView, WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        int imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        layoutParams.bottomMargin = baseBottomMargin + Math.max(bottomInset, imeInset);
        target.setLayoutParams(layoutParams);
        return insets;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes an empty string when there is no state, so the key is always present on restore.
        outState.putString(STATE_SERIALIZED_TEXT, state == null ? "" : state.getSerializedText());
    }

    private void renderText() {
        String visibleText = state == null ? "" : state.getVisibleText();
        List<TtsPolyphonicResolver.Candidate> candidates = TtsPolyphonicResolver.resolve(state);
        // With no candidates the text view is hidden (GONE) and the empty view shows one prompt
        // for empty text and another for text with no configurable characters.
        if (candidates.isEmpty()) {
            textView.setVisibility(8);
            emptyView.setVisibility(0);
            emptyView.setText(visibleText.length() == 0 ? "请输入需要配置的文字" : "未检测到可配置的多音字");
            return;
        }
        textView.setVisibility(0);
        emptyView.setVisibility(8);
        // Each candidate gets a colour span and a click span over one character, [index, index +
        // 1), with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE); visibleIndex must fall inside visibleText.
        SpannableString spannable = new SpannableString(visibleText);
        for (TtsPolyphonicResolver.Candidate c : candidates) {
            int index = c.visibleIndex;
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5C5C")), index, index + 1, 33);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Passes the visible index and the character at that index; the dialog uses
                    // that index unchanged for the state lookup and the state update.
                    TtsPolyphonicActivity.this.showPronunciationSheet(index, visibleText.charAt(index));
                    GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                }
            }, index, index + 1, 33);
        }
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; a highlight colour
        // of 0 is transparent, so a pressed span shows no highlight box.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        textView.setText(spannable);
    }

    /**
     * Builds one row per pronunciation the resolver gives for the character; if there are none,
     * only an error toast is shown and no dialog opens.
     */
    private void showPronunciationSheet(int serializedIndex, char character) {
        List<String> pronunciations = TtsPolyphonicResolver.resolveOptions(character);
        if (pronunciations.isEmpty()) {
            showErrorToast("暂未找到可用发音");
            return;
        }
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(com.velbedor.duck.R.layout.activity_tts_polyphonic_2, (ViewGroup) null, false);
        LinearLayout pronunciationList = (LinearLayout) view.findViewById(com.velbedor.duck.R.id.pronunciation_list);
        // The row equal to this value gets the accent colour; when nothing is stored yet, equals
        // fails for every row and none is marked.
        String current = state.getPronunciation(serializedIndex);
        for (int i = 0; i < pronunciations.size(); i++) {
            String pinyin = pronunciations.get(i);
            TextView item = new TextView(this);
            item.setText(pinyin);
            item.setTextColor(Color.parseColor(pinyin.equals(current) ? "#6569FF" : "#333333"));
            item.setTextSize(16.0f);
            item.setGravity(17);
            item.setIncludeFontPadding(false);
            // Each row is full width (-1, MATCH_PARENT) and 58dp tall, centred by gravity 17.
            pronunciationList.addView(item, new LinearLayout.LayoutParams(-1, dp(58)));
            // A pick updates the state, closes the dialog and calls renderText again, so the spans
            // are rebuilt from the updated state.
            item.setOnClickListener(v -> {
                    state.replacePronunciation(serializedIndex, pinyin);
                    dialog.dismiss();
                    renderText();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
            });
            // Dividers go only between rows, so n options give n - 1 dividers.
            if (i < pronunciations.size() - 1) {
                View divider = new View(this);
                divider.setBackgroundColor(Color.parseColor("#EEEEF2"));
                pronunciationList.addView(divider, new LinearLayout.LayoutParams(-1, dp(1)));
            }
        }
        ((TextView) view.findViewById(com.velbedor.duck.R.id.tts_polyphonic_activity_id_2)).setOnClickListener(new DialogDismissClickListener(dialog, 4));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout's own background show;
            // flag 2 is FLAG_DIM_BEHIND with a 0.5 dim, and gravity 80 pins the dialog to the
            // bottom.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.gravity = 80;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        dialog.show();
        // After show() the window is given full width, wrap-content height and bottom gravity
        // again.
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            shownWindow.setLayout(-1, -2);
            shownWindow.setGravity(80);
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                int imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                // Padding is 15dp on each side and 20dp plus the larger bottom inset at the
                // bottom; at density 2 with a 48px navigation bar the bottom padding is 40 + 48 =
                // 88px.
                view.setPadding(dp(15), 0, dp(15), dp(20) + Math.max(bottomInset, imeInset));
                return insets;
        });
        // Requests an inset pass so the padding above is applied to the newly shown dialog.
        ViewCompat.requestApplyInsets(view);
    }

    void onCancelClick(View view) {
        // Finishes without calling setResult, so the caller receives the default cancelled result
        // and the state is discarded.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    void onConfirmClick(View view) {
        confirm();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void confirm() {
        Intent data = new Intent();
        // Returns the serialized form, which carries the chosen pronunciations, together with the
        // plain visible text; -1 is RESULT_OK.
        data.putExtra(EXTRA_SERIALIZED_TEXT, state.getSerializedText());
        data.putExtra(EXTRA_VISIBLE_TEXT, state.getVisibleText());
        setResult(-1, data);
        finish();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(15) is 41.25 + 0.5 = 41.75, which
        // truncates to 41.
        return (int) ((getResources().getDisplayMetrics().density * value) + 0.5f);
    }

    /**
     * Static helper that dismisses the given dialog and then records the click.
     */
    public static void onDismissClick(Dialog dialog, View view) {
        dialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
