package com.velbedor.duck.ui.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches every child view of a message row so binding avoids repeated lookups.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Animators are kept on the holder so a running animation can be reached again when the row is
     * rebound.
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
        super(view);
        this.titleText   = (TextView) view.findViewById(2131297962);
        this.countText   = (TextView) view.findViewById(2131297933);
        this.nameText    = (TextView) view.findViewById(2131297951);
        this.bodyText    = (TextView) view.findViewById(2131297928);
        this.statusText  = (TextView) view.findViewById(2131297944);
        this.labelText   = (TextView) view.findViewById(2131297161);
        this.divider     = view.findViewById(2131297159);
        this.avatarImage = (ImageView) view.findViewById(2131296928);
        this.badgeView   = view.findViewById(2131296924);
    }
}
