/*
 * Serves a TextToSpeechActivity in two roles. It reacts to an anchor being picked from the
 * adapter, and it pads the bottom panel whenever window insets are applied.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velbedor.duck.ui.tts.Anchor;
import com.velbedor.duck.ui.tts.AnchorManager;
import com.velbedor.duck.ui.tts.TtsAnchorAdapter;

public final class TtsAnchorInsetsListener implements TtsAnchorAdapter.OnAnchorClickListener,OnApplyWindowInsetsListener {
    public final TextToSpeechActivity kind;

    public final void onAnchorClick(Anchor anchor) {
        TextToSpeechActivity textToSpeechActivity = this.kind;
        if (anchor == null) {
            return;
        }
        // The new anchor is stored on the activity, saved and synced to settings. Then the current
        // synthesis is stopped and the preview file cleared, and finally the top row and the
        // status text are refreshed.
        textToSpeechActivity.selectedAnchor = anchor;
        AnchorManager.instance().saveSelectedAnchor(anchor);
        TextToSpeechActivity.syncSelectedAnchorSetting(anchor);
        textToSpeechActivity.stopSynthesis();
        textToSpeechActivity.clearPreviewFile();
        textToSpeechActivity.renderTopAnchors();
        textToSpeechActivity.setStatus("已切换主播：" + anchor.getName());
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        TextToSpeechActivity textToSpeechActivity = this.kind;
        // keep the content above both the keyboard and the system bars
        int max = Math.max(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom, windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        View view2 = textToSpeechActivity.bottomPanel;
        // Example: an ime bottom of 800 and a system bar bottom of 48 give 800; with a
        // bottomPanelPaddingBottom of 16 the bottom padding becomes 816, and the other sides keep
        // their current padding.
        view2.setPadding(view2.getPaddingLeft(), textToSpeechActivity.bottomPanel.getPaddingTop(), textToSpeechActivity.bottomPanel.getPaddingRight(), max + textToSpeechActivity.bottomPanelPaddingBottom);
        return windowInsetsCompat;
    }

    public TtsAnchorInsetsListener(TextToSpeechActivity textToSpeechActivity) {
        this.kind = textToSpeechActivity;
    }
}
