/*
 * Binds one chat message row that can show a "thinking" section, the answer text and an action bar
 * with share, copy and regenerate buttons. The adapter supplies the message list and the position
 * now streaming. Binding hides or shows each part from the message content, then installs fresh
 * click listeners that capture the current message or this holder.
 */
package com.velbedor.duck.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbedor.duck.ui.bean.StreamInfo2;

public final class ThinkingItemHolder extends ClickableViewHolder
{
    /**
     * These initializers run after the super constructor, which receives the row layout id, so the
     * lookups happen once the superclass has been handed that layout.
     */
    public final TextView     contentView      = (TextView) this.findViewById(com.velbedor.duck.R.id.content_view_2);
    public final TextView     titleView        = (TextView) this.findViewById(com.velbedor.duck.R.id.title_view_10);
    public final TextView     thinkingView     = (TextView) this.findViewById(com.velbedor.duck.R.id.thinking_view);
    public final LinearLayout contentLayout    = (LinearLayout) this.findViewById(com.velbedor.duck.R.id.content_layout);
    public final TextView     shareButton      = (TextView) this.findViewById(com.velbedor.duck.R.id.share_button);
    public final TextView     copyButton       = (TextView) this.findViewById(com.velbedor.duck.R.id.copy_button);
    public final TextView     regenerateButton = (TextView) this.findViewById(com.velbedor.duck.R.id.regenerate_button);
    public final ImageView    expandIcon       = (ImageView) this.findViewById(com.velbedor.duck.R.id.expand_icon);
    public final View         thinkingDivider  = this.findViewById(com.velbedor.duck.R.id.thinking_divider);
    public final ChatMessageAdapter adapter;

    public ThinkingItemHolder(final ChatMessageAdapter adapter)
    {
        super(adapter, com.velbedor.duck.R.layout.item_thinking_item);
        this.adapter = adapter;
    }

    /**
     * Despite its name, this fills the row for position n: it reads the message at n from the
     * adapter and sets every view from it. If no message is found it returns early and changes no
     * view.
     */
    @Override
    public final void onItemClick(final int n)
    {
        final ChatMessageAdapter adapter = this.adapter;
        final StreamInfo2        message = (StreamInfo2) adapter.getItemAt(n);
        if (message == null) {
            return;
        }
        // The thinking text, expand icon, title and divider are shown or hidden together, only
        // when the message has non-empty thinking content.
        final boolean hasThinking = !TextUtils.isEmpty(message.getThinkingContent());
        this.thinkingView.setVisibility(hasThinking ? View.VISIBLE : View.GONE);
        this.expandIcon.setVisibility(hasThinking ? View.VISIBLE : View.GONE);
        this.titleView.setVisibility(hasThinking ? View.VISIBLE : View.GONE);
        this.thinkingDivider.setVisibility(hasThinking ? View.VISIBLE : View.GONE);
        // The title shows the in-progress label only while n is the adapter's streaming position,
        // and the finished label otherwise.
        this.titleView.setText(n == adapter.streamingPosition ? "深度思考中..." : "思考完成");
        this.thinkingView.setText(message.getThinkingContent());
        boolean hasContent = !TextUtils.isEmpty(message.getContent());
        this.contentView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        this.contentView.setText(message.getContent());
        // Only the last assistant message gets the regenerate button
        int i = adapter.getItemCount() - 1;
        boolean lastAssistant = false;
        // The scan walks back from the last item and stops at the first item whose role is
        // "assistant". For items [user, assistant, user, assistant], n=3 gives true, while n=1
        // gives false because the scan breaks at 3. With no assistant item, i ends at -1 and the
        // flag stays false.
        while (i >= 0) {
            final StreamInfo2 item = (StreamInfo2) adapter.getItemAt(i);
            if (item != null && "assistant".equals(item.getRole())) {
                if (i == n) lastAssistant = true;
                break;
            }
            --i;
        }
        final boolean streaming      = n == adapter.streamingPosition;
        // The action area needs both non-empty content and a row that is not streaming, so a reply
        // being written shows no buttons. Regenerate also needs the last-assistant check.
        final boolean showActionArea = hasContent && !streaming;
        this.contentLayout.setVisibility(showActionArea ? View.VISIBLE : View.GONE);
        this.shareButton.setVisibility(showActionArea ? View.VISIBLE : View.GONE);
        this.regenerateButton.setVisibility((showActionArea && lastAssistant) ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so they capture this bind's message. Copy and share
        // differ only by the 0 or 1 argument, and regenerate and expand share one listener type
        // told apart the same way.
        this.copyButton.setOnClickListener(new MessageActionListener(this, message, 0));
        this.shareButton.setOnClickListener(new MessageActionListener(this, message, 1));
        this.regenerateButton.setOnClickListener(new ToggleClickListener(this, 0));
        this.expandIcon.setOnClickListener(new ToggleClickListener(this, 1));
    }
}
