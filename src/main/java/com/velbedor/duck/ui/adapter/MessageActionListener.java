/*
 * Handles the copy and regenerate buttons of a message row. Action 0 copies the row's StreamInfo2
 * content to the system clipboard as plain text and shows a short toast. Any other action forwards
 * the StreamInfo2 to the owner adapter's streamingStopListener through onRegenerate. Every click
 * is then reported to the auto-track helper.
 */
package com.velbedor.duck.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.bean.StreamInfo2;
import com.velbedor.duck.ui.home.creater.OnStreamChatListener;

public final class MessageActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 copies, and every other value regenerates.
     */
    public final int action;
    public final ThinkingItemHolder owner;
    public final StreamInfo2 streamInfo;

    public MessageActionListener(final ThinkingItemHolder owner, final StreamInfo2 streamInfo, final int action) {
        this.action = action;
        this.owner = owner;
        this.streamInfo = streamInfo;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                final ThinkingItemHolder owner = this.owner;
                final StreamInfo2 streamInfo = this.streamInfo;
                // The listener is read at click time, so one set after construction is still used.
                // When it is null, only tracking happens.
                final OnStreamChatListener chatListener = owner.adapter.streamingStopListener;
                if (chatListener != null) {
                    chatListener.onRegenerate(streamInfo);
                }
                break;
            }
            case 0: {
                final ThinkingItemHolder owner = this.owner;
                final StreamInfo2 info = this.streamInfo;
                final String content = info.getContent();
                ((ClipboardManager)MyApplication.getInstance().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText((CharSequence) null, (CharSequence) content));
                Toast.makeText(owner.adapter.context, (CharSequence)"\u5df2\u590d\u5236", 0).show();
                break;
            }
        }
        // This runs after both branches, so the click is tracked whatever the action.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
