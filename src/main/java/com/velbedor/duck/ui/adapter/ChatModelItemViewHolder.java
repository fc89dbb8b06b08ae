/*
 * Binds one chat model entry from the search adapter into a row: name, a tag line, a check mark
 * and background that follow the selection flag, and an icon loaded by Glide. The binding runs in
 * onItemClick, which looks up the item at the given position through the stored adapter and fills
 * the views found in the constructor.
 */
package com.velbedor.duck.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.bean.ChatModelBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ChatModelItemViewHolder extends ClickableViewHolder {

    /**
     * Kept to fetch the item for a position and to reach the adapter's context for Glide.
     */
    public final SearchAdapter adapter2;

    public final View rootView;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView tagsView;
    public final ImageView checkView;

    public ChatModelItemViewHolder(SearchAdapter adapter) {
        super(adapter, R.layout.item_chat_model);
        this.adapter2 = adapter;

        rootView = findViewById(R.id.itemRoot);
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        tagsView = (TextView) findViewById(R.id.tags);
        checkView = (ImageView) findViewById(R.id.check);
    }

    @Override
    public final void onItemClick(int position) {
        SearchAdapter adapter = adapter2;
        ChatModelBean item = (ChatModelBean) adapter.getItem(position);
        // A missing item leaves the row showing whatever was bound before.
        if (item == null) {
            return;
        }

        nameView.setText(item.getPlateName());
        // Tags ["A","B"] give "A  B" (two spaces); a null or empty tag list gives the default
        // label.
        String tags = item.getTags() == null || item.getTags().isEmpty() ? "智能问答" : TextUtils.join("  ", item.getTags());
        tagsView.setText(tags);
        // The check mark and the selected background both follow isSelect, so the two always
        // agree.
        checkView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        rootView.setBackgroundResource(item.isSelect() ? R.drawable.bg_chat_model_selected : R.drawable.bg_chat_model);

        ((RequestBuilder) Glide.with(adapter.context).load(item.getIconUrl())
                .placeholder(R.drawable.ai_modellbg))
                .into(iconView);
    }
}
