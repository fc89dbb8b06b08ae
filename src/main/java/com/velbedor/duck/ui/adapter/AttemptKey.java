/*
 * A list row holder for the attempt-key layout with a title, subtitle, hint and three option
 * views. The constructor passes the adapter and layout to ClickableViewHolder, finds each view by
 * id and gives each option a SuggestionClickListener tagged 0, 1 or 2, so a tap reports which of
 * the three options was chosen.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

public final class AttemptKey extends ClickableViewHolder
{
    public final TextView hintText;
    public final View firstOption;
    public final View secondOption;
    public final TextView subtitleText;
    public final View thirdOption;
    public final TextView titleText;
    /**
     * The adapter that built this holder, kept so the option listeners can reach it.
     */
    public final ChatMessageAdapter host;

    /**
     * The item click handler is left empty, so this holder adds no action of its own for a click
     * on the whole row.
     */
    @Override
    public final void onItemClick(final int n) {
    }

    public AttemptKey(final ChatMessageAdapter host) {
        super(host, com.velbedor.duck.R.layout.layout_attempt_key);
        this.host = host;
        this.firstOption = this.findViewById(com.velbedor.duck.R.id.first_option);
        this.secondOption = this.findViewById(com.velbedor.duck.R.id.second_option);
        this.thirdOption = this.findViewById(com.velbedor.duck.R.id.third_option);
        // The casts require these ids to be TextViews in layout_attempt_key; a different view type
        // throws ClassCastException here.
        this.titleText = (TextView)this.findViewById(com.velbedor.duck.R.id.title_text_2);
        this.subtitleText = (TextView)this.findViewById(com.velbedor.duck.R.id.subtitle_text_2);
        this.hintText = (TextView)this.findViewById(com.velbedor.duck.R.id.hint_text);
        this.firstOption.setOnClickListener((View.OnClickListener)new SuggestionClickListener(this, 0));
        this.secondOption.setOnClickListener((View.OnClickListener)new SuggestionClickListener(this, 1));
        this.thirdOption.setOnClickListener((View.OnClickListener)new SuggestionClickListener(this, 2));
    }
}
