package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.ImageView;

import holder.ImageViewHolder;

/**
 * Holder passes its item view to its parent, which keeps it in a public image field.
 */
public final class PreviewImageHolder extends ImageViewHolder {

  public ImageView imageView;

  public PreviewImageHolder(View view) {
    super(view);
  }
}
