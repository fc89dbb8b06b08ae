/*
 * Turns taps on the AI creation history detail screen into an action fixed at construction,
 * reading the content straight from the displayed TextView rather than from stored data. Every
 * path reports the click to the tracking helper before returning.
 */
package com.velbedor.duck.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;

/**
 * Click handler for AiCreateHistoryDetailActivity: kind 0 closes the page,
 * any other kind copies the content text to the clipboard.
 */
public final class AiCreateHistoryDetailClickListener implements View.OnClickListener {

    public final AiCreateHistoryDetailActivity activity;
    /**
     * Fixed at construction: 0 selects closing, and every other value selects copying.
     */
    public final int kind;

    public AiCreateHistoryDetailClickListener(AiCreateHistoryDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                String content = ((TextView) activity.findViewById(
                        R.id.ai_history_detail_content)).getText().toString();
                // TextUtils.isEmpty is true for both null and zero-length text, so an empty
                // content view only produces the error toast and never reaches the clipboard.
                if (TextUtils.isEmpty(content)) {
                    activity.showErrorToast("\u6682\u65e0\u53ef\u590d\u5236\u5185\u5bb9");
                } else {
                    ClipboardManager clipboard = (ClipboardManager)
                            activity.getSystemService("clipboard");
                    // getSystemService can return null. In that case no clip is set and no toast
                    // appears, yet the click is still tracked below.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(
                                ClipData.newPlainText("ai_create_history", content));
                        activity.showSuccessToast("\u5df2\u590d\u5236");
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
        }
    }
}
