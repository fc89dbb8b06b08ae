/*
 * Binds six views of an AudioCutActivity by id under its root view when constructed. They are the
 * shared title, artist, duration and anchor views plus the start_tv and end_tv TextViews.
 */
package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AudioCutActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioCutActivity_ViewBinding(AudioCutActivity target, View source) {
    // Bound with the same ids and types as the matching fields in the other audio tool bindings.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'"), com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'"), com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'"), com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'"), com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
    // Like every lookup here, these throw, naming the field, when the id is missing or the view is
    // not a TextView.
    target.mStartTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.start_tv, "field 'mStartTv'"), com.velbedor.duck.R.id.start_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.end_tv, "field 'mEndTv'"), com.velbedor.duck.R.id.end_tv, "field 'mEndTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
