/*
 * A ChatMessageAdapter row holder that inflates the fixed item_empty_selection layout and ignores
 * every item click.
 */
package com.velbedor.duck.ui.adapter;

/**
 * 使用固定布局的条目，点击不做处理
 */
public final class EmptySelectionAdapter extends ClickableViewHolder {

    public EmptySelectionAdapter(ChatMessageAdapter parent) {
        super(parent, com.velbedor.duck.R.layout.item_empty_selection);
    }

    // 不响应点击
    @Override
    public final void onItemClick(int position) {
    }
}
