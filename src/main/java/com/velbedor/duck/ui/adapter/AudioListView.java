/*
 * Binds one icon-and-label row from its controller's data: when onItemClick receives a position,
 * it looks up that item and shows its text as both the title and the icon's accessibility
 * description, and its drawable as the icon.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;

import android.widget.TextView;

public final class AudioListView extends ClickableViewHolder {
    public final AudioListController adapter;
    public final ImageView icon;
    public final TextView title;

    public AudioListView(final AudioListController audioListViewModel) {
        super(audioListViewModel, com.velbedor.duck.R.layout.layout_audio_list_view);
        this.adapter = audioListViewModel;
        this.icon = (ImageView)this.findViewById(com.velbedor.duck.R.id.icon_2);
        this.title = (TextView)this.findViewById(com.velbedor.duck.R.id.title_2);
    }

    @Override
    public final void onItemClick(final int n) {
        // A null item leaves the views as they were. Any non-null item that is not an IconTextItem
        // makes the cast throw.
        final IconTextItem iconTextItem = (IconTextItem)this.adapter.getItem(n);
        if (iconTextItem == null) {
            return;
        }
        this.title.setText((CharSequence)iconTextItem.text);
        this.icon.setImageResource(iconTextItem.iconRes);
        this.icon.setContentDescription((CharSequence)iconTextItem.text);
    }
}
