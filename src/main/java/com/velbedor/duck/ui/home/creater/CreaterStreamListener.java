package com.velbedor.duck.ui.home.creater;

import android.text.TextUtils;

import com.velbedor.duck.ui.bean.StreamInfo2;

import okhttp3.sse.EventSource;

import app.chat.ChatPayload;
import app.file.ChatPayloadParser;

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
        // One stream event, {"code":..,"msg":..,"data":{"result":..}}: a code other than "0" ends
        // the stream with its message. Plain text payloads are shown as they are.
        ChatPayload payload = ChatPayloadParser.parsePayload(txt, "生成失败，请稍后重试");
        if (payload != null && !TextUtils.isEmpty(payload.errorMsg)) {
            activity.finishGenerate(payload.errorMsg);
            return;
        }
        activity.appendResult(payload == null ? txt : payload.screenSize);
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
