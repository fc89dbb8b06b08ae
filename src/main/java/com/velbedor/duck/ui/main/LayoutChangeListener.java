/*
 * Reacts to layout changes for one of two activities, picked by the index given at construction.
 * Index 0 casts the activity to the dialogue activity. On a height change it updates the list
 * padding for the input area, then scrolls to the bottom. Every other index casts it to the
 * text-to-speech activity. On any size change it passes the list's new content width to the anchor
 * adapter. A mismatched index and activity type throws ClassCastException.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import com.velbedor.duck.ui.tts.TtsAnchorAdapter;

import java.util.regex.Pattern;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int index;
    public final BaseActivity activity;

    public LayoutChangeListener(BaseActivity baseActivity, int i) {
        this.index = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i;
        int i2;
        int i3;
        int i4 = this.index;
        BaseActivity baseActivity = this.activity;
        switch (i4) {

            case 0:
                AIDialogueActivity dialogueActivity = (AIDialogueActivity) baseActivity;
                i = AIDialogueActivity.DEFAULT_VALUE;
                // Only height is compared, so a change from 1800 to 1000 px high acts, but a
                // change of width alone does nothing.
                i2 = bottom - top;
                i3 = oldBottom - oldTop;
                if (i2 != i3) {
                    // Padding is updated before scrolling, so the scroll to the bottom runs
                    // against the new padding.
                    dialogueActivity.updateListPaddingForInput();
                    dialogueActivity.scrollToBottom();
                }
                dialogueActivity.getClass();
                return;

            default:
                TextToSpeechActivity activity = (TextToSpeechActivity) baseActivity;
                Pattern pattern = TextToSpeechActivity.delayPattern;
                int nowWidth = right - left;
                int oldWidth = oldRight - oldLeft;
                int nowHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                activity.getClass();
                // Either dimension counts, so 1080×600 becoming 1080×700 also resets the adapter
                // width.
                if (nowWidth != oldWidth || nowHeight != oldHeight) {
                    // Both the anchor list and its adapter must exist, otherwise the change is
                    // ignored.
                    if (activity.anchorList != null) {
                        TtsAnchorAdapter adapter = activity.anchorAdapter;
                        if (adapter != null) {
                            adapter.setContainerWidth(activity.getListContentWidth());
                        }
                    }
                    return;
                }
                return;
        }
    }
}
