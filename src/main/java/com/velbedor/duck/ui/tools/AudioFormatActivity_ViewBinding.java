/*
 * Binds an AudioFormatActivity's title, artist and duration TextViews and its anchor ImageView to
 * views found by id under the root view, once, in the constructor.
 */
package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AudioFormatActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioFormatActivity_ViewBinding(AudioFormatActivity target, View source) {
    // findRequiredView throws when an id is absent, so a layout missing any of these four views
    // fails while the activity binds.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'"), com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'"), com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'"), com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    // Set last. If this lookup throws, the three text fields above are already assigned.
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'"), com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
