package com.velbedor.duck.ui.home;

import android.widget.ImageView;

import holder.ImageViewHolder;

/**
 * Holder passes null to its parent and keeps its image view in a public field.
 */
public final class PreviewImageHolder extends ImageViewHolder {

  public ImageView image;

  protected PreviewImageHolder() {
    super(null);
  }
}
