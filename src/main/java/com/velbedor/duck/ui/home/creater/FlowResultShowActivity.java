package com.velbedor.duck.ui.home.creater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * Shows the streamed result of a smart summary for a text that is already known (a record's
 * transcript): the creator page with that text as input, generating as soon as it opens and
 * following the text to its end.
 */
public class FlowResultShowActivity extends CreaterActivity {
    public String recordKey;

    public static void goSmartSummaryActivity(Activity activity, String recordKey, String text, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FlowResultShowActivity.class);
        intent.putExtra("promptId", "11486");
        intent.putExtra("content", text);
        intent.putExtra("recordKey", recordKey);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        recordKey = getIntent().getStringExtra("recordKey");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title) && titleText != null) {
            titleText.setText(title);
        }
        if (savedInstanceState == null && !TextUtils.isEmpty(content)) {
            startStreamGeneration();
        }
    }

    /**
     * Keeps a finished summary where the smart summary list looks for it (SmartSummaryActivity's
     * "智能总结_" file of the record), so the record moves to its "done" tab.
     */
    public final void saveSummary() {
        if (!TextUtils.isEmpty(recordKey) && result.length() > 0) {
            app.file.FileUtils.writeFile(app.session.StoragePaths.getExternalWorksDir() + "智能总结_" + recordKey + ".txt", result.toString());
        }
    }

    /** Like startGenerate, with a listener that keeps the newest text in view. */
    public final void startStreamGeneration() {
        if (generating || !collectParams()) {
            return;
        }
        generating = true;
        result.setLength(0);
        resultText.setText("生成中...");
        generateButton.setEnabled(false);
        ChatRequestManager.getInstance().requestMagicChatStream(paramsInfos, new FlowResultShowActivity$1(this));
    }

    /** Applies one parsed piece of the stream; the callback hears the whole text at its end. */
    public static void lambda$startStreamGeneration$5(FlowResultShowActivity activity, ParsedStreamPayload payload, Object callback) {
        if (payload == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(payload.errorMessage)) {
            activity.finishGenerate(payload.errorMessage);
            return;
        }
        activity.appendResult(payload.content);
        invokeScrollToBottom(activity);
        if (payload.end) {
            activity.finishGenerate(null);
            if (callback instanceof app.callback.ResultCallback) {
                ((app.callback.ResultCallback) callback).onSuccess(activity.result.toString());
            }
        }
    }

    public static void invokeScrollToBottom(FlowResultShowActivity activity) {
        if (activity.scrollView != null) {
            activity.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
