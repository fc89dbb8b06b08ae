package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.ui.bean.StreamInfo2;
import com.velbedor.duck.ui.home.creater.OnStreamChatListener;
import com.velbedor.duck.ui.main.ImeInsetsListener;

/**
 * Chat list: the sample row shows the suggestion card, the loading row a fixed placeholder, every
 * other message a reply row.
 */
public final class ChatMessageAdapter extends StreamInfoListAdapter {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_SAMPLE = 1;
    public static final int TYPE_LOADING = 2;

    /** Receives the suggestion taps. */
    public ImeInsetsListener listener;
    /** Receives copy, regenerate and clear actions of the reply rows. */
    public OnStreamChatListener streamingStopListener;
    public boolean loadingVisible;
    public boolean streaming;
    public int selectedIndex = -1;
    /** Row whose reply is being streamed, or -1. */
    public int streamingPosition = -1;

    public ChatMessageAdapter(Context context) {
        super(context);
    }

    /** The message at position, or null when the position is outside the list. */
    public final Object getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public final void setActiveIndex(int index) {
        int old = streamingPosition;
        selectedIndex = index;
        streamingPosition = index;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (index >= 0 && index < getItemCount() && index != old) {
            notifyItemChanged(index);
        }
    }

    /** Appends a message at the end of the list. */
    public final void add(StreamInfo2 item) {
        addItem(item);
    }

    /** Marks the answer being streamed (-1 for none) and redraws the old and the new row. */
    public final void setStreamingPosition(int position) {
        setActiveIndex(position);
    }

    public final void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
    }

    public final void setStreaming(boolean streaming) {
        this.streaming = streaming;
        loadingVisible = streaming;
        if (!streaming && streamingPosition >= 0) {
            int old = streamingPosition;
            streamingPosition = -1;
            if (old < getItemCount()) {
                notifyItemChanged(old);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        StreamInfo2 info = (StreamInfo2) getItemAt(position);
        String role = info == null ? null : info.getRole();
        if (StreamInfo2.SAMPLE.equals(role)) {
            return TYPE_SAMPLE;
        }
        if (StreamInfo2.LOAD.equals(role)) {
            return TYPE_LOADING;
        }
        return TYPE_MESSAGE;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SAMPLE) {
            return new AttemptKey(this);
        }
        if (viewType == TYPE_LOADING) {
            return new EmptySelectionAdapter(this);
        }
        return new ThinkingItemHolder(this);
    }
}
