/*
 * Callback contract for play, delete, share and plain tap actions on a single AudioItem row.
 */
package com.velbedor.duck.ui.adapter;

public interface MessageActionListener2
{
    void onPlayClick(AudioItem item);

    void onDeleteClick(AudioItem item);

    void onShareClick(AudioItem item);

    void onItemClick(AudioItem item);
}
