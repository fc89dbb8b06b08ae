/*
 * The callbacks a streamed chat caller implements: onSuccess receives an EventSource and two
 * strings, and other methods report failure, interruption, close, clear, regenerate and favorite
 * changes.
 */
package com.velbedor.duck.ui.home.creater;

import okhttp3.sse.EventSource;
import com.velbedor.duck.ui.bean.StreamInfo2;

/**
 * 流式输出接口回调
 */
public interface OnStreamChatListener {
    void onSuccess(EventSource code, String message, String txt);
    void onFailed(String errorMessage);
    void onClose();
    void onClear();
    void onRegenerate(StreamInfo2 streamInfo2);
    void onFavoriteChanged(StreamInfo2 streamInfo2, boolean isFavorite);
    void onInterrupted(StreamFailureInfo streamInfo2);
}
