package com.velbedor.duck.ui.home.creater;

import android.os.Handler;
import android.os.Looper;

import com.velbedor.duck.ui.bean.StreamInfo2;

import okhttp3.sse.EventSource;

/** The stream listener of FlowResultShowActivity: the creator's listener, then a scroll to the end. */
public class FlowResultShowActivity$1 implements OnStreamChatListener {
    public final FlowResultShowActivity activity;
    public final CreaterStreamListener delegate;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FlowResultShowActivity$1(FlowResultShowActivity activity) {
        this.activity = activity;
        this.delegate = new CreaterStreamListener(activity);
    }

    public static void invokeOnClose(FlowResultShowActivity$1 listener) {
        listener.delegate.onClose();
        listener.activity.saveSummary();
    }

    @Override
    public void onSuccess(EventSource code, String message, String txt) {
        delegate.onSuccess(code, message, txt);
        handler.post(new DispatchTask(2, activity));
    }

    @Override
    public void onFailed(String errorMessage) {
        delegate.onFailed(errorMessage);
    }

    @Override
    public void onClose() {
        handler.post(new DispatchTask(1, this));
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
        delegate.onInterrupted(failure);
    }
}
