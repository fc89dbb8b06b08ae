/*
 * RecyclerView holder that caches nine views of one message row when it is created, plus two
 * animator slots. Binding code can then set text, visibility and images without calling
 * findViewById again.
 */
package com.velbedor.duck.ui.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Neither animator is set by the constructor, so both stay null until a caller assigns them,
     * and they are not final so they can be replaced.
     */
    public ValueAnimator slideAnimator;
    public ValueAnimator fadeAnimator;
    public final TextView  titleText;
    public final TextView  countText;
    public final TextView  nameText;
    public final TextView  bodyText;
    public final TextView  statusText;
    public final TextView  labelText;
    public final View      divider;
    public final ImageView avatarImage;
    public final View      badgeView;

    public MessageViewHolder(final View view)
    {
        // The row view must go to the superclass first, because RecyclerView.ViewHolder keeps it
        // as itemView for recycling.
        super(view);
        this.titleText   = (TextView) view.findViewById(com.velbedor.duck.R.id.title_text_3);
        this.countText   = (TextView) view.findViewById(com.velbedor.duck.R.id.count_text);
        this.nameText    = (TextView) view.findViewById(com.velbedor.duck.R.id.name_text_2);
        this.bodyText    = (TextView) view.findViewById(com.velbedor.duck.R.id.body_text);
        this.statusText  = (TextView) view.findViewById(com.velbedor.duck.R.id.status_text_3);
        this.labelText   = (TextView) view.findViewById(com.velbedor.duck.R.id.label_text);
        this.divider     = view.findViewById(com.velbedor.duck.R.id.divider_2);
        // The field is filled from the badge id and cast to ImageView, so this layout's badge view
        // must be an ImageView or construction throws ClassCastException.
        this.avatarImage = (ImageView) view.findViewById(com.velbedor.duck.R.id.badge);
        this.badgeView   = view.findViewById(com.velbedor.duck.R.id.badge_view);
    }
}
