/*
 * Relays the outcome of an anchor data load back to the TTS activity. On failure it only reports a
 * status and redraws the top anchors. On success it resolves the saved anchor id to an Anchor,
 * falls back to the first top anchor when that id no longer resolves, syncs the choice to settings
 * and redraws.
 */
package com.velbedor.duck.ui.main;

import com.velbedor.duck.ui.tts.Anchor;
import com.velbedor.duck.ui.tts.AnchorManager;

import java.util.List;
import java.util.regex.Pattern;

public final class AnchorLoadListener implements AnchorManager.ILoadListener {
    public final TextToSpeechActivity activity;

    public AnchorLoadListener(TextToSpeechActivity textToSpeechActivity) {
        this.activity = textToSpeechActivity;
    }

    @Override
    public final void onLoadFail() {
        TextToSpeechActivity textToSpeechActivity = this.activity;
        Pattern pattern = TextToSpeechActivity.delayPattern;
        // selectedAnchor is left as it was, so the activity keeps whatever default it already
        // holds.
        textToSpeechActivity.setStatus("主播数据加载失败，已使用默认主播");
        textToSpeechActivity.renderTopAnchors();
    }

    @Override
    public final void onLoadFinish() {
        String selectedAnchorId = AnchorManager.instance().getSelectedAnchorId();
        Anchor anchorById = AnchorManager.instance().getAnchorById(selectedAnchorId);
        TextToSpeechActivity textToSpeechActivity = this.activity;
        textToSpeechActivity.selectedAnchor = anchorById;
        // A null here means the saved id no longer matches a loaded anchor.
        if (anchorById == null) {
            List<Anchor> topAnchors = AnchorManager.instance().getTopAnchors(1, (String) null);
            if (!topAnchors.isEmpty()) {
                textToSpeechActivity.selectedAnchor = topAnchors.get(0);
                // The fallback is persisted so the next load finds it by id instead of falling
                // back again.
                AnchorManager.instance().saveSelectedAnchor(textToSpeechActivity.selectedAnchor);
            }
        }
        // This still runs when no top anchors exist, in which case selectedAnchor stays null.
        TextToSpeechActivity.syncSelectedAnchorSetting(textToSpeechActivity.selectedAnchor);
        textToSpeechActivity.renderTopAnchors();
    }
}
