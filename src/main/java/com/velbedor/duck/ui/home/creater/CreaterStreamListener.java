package com.velbedor.duck.ui.home.creater;

import android.text.TextUtils;

import com.velbedor.duck.ui.bean.StreamInfo2;

import okhttp3.sse.EventSource;

import org.json.JSONObject;

/** Feeds the creator page with the pieces of one generation stream. */
public final class CreaterStreamListener implements OnStreamChatListener {
    public final CreaterActivity activity;

    public CreaterStreamListener(CreaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EventSource code, String message, String txt) {
        if (activity.isFinishing() || TextUtils.isEmpty(txt)) {
            return;
        }
        String piece = txt;
        try {
            JSONObject json = new JSONObject(txt);
            // A payload with an error message ends the stream with that message.
            String error = json.optString("errorMessage", "");
            if (!TextUtils.isEmpty(error)) {
                activity.finishGenerate(error);
                return;
            }
            piece = json.optString("content", "");
        } catch (Exception e) {
            // Plain text payloads are shown as they are.
        }
        activity.appendResult(piece);
    }

    @Override
    public void onFailed(String errorMessage) {
        activity.finishGenerate(TextUtils.isEmpty(errorMessage) ? "生成失败，请稍后重试" : errorMessage);
    }

    @Override
    public void onClose() {
        activity.finishGenerate(null);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onRegenerate(StreamInfo2 streamInfo2) {
    }

    @Override
    public void onFavoriteChanged(StreamInfo2 streamInfo2, boolean isFavorite) {
    }

    @Override
    public void onInterrupted(StreamFailureInfo failure) {
        activity.finishGenerate(failure == null ? null : failure.userMessage);
    }
}
