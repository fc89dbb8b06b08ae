/*
 * Assigns an AudioVolumeActivity's title, artist and duration text views and its anchor image view
 * from the given source view by id, as soon as the binding object is created.
 */
package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class AudioVolumeActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioVolumeActivity_ViewBinding(AudioVolumeActivity target, View source) {
    // Fields are assigned in order, so if a later lookup throws, the earlier fields are already
    // set on the target.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audio_title, "field 'mAudioTitle'"), R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.artist_tv, "field 'mArtistTv'"), R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'"), R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.anchor_iv, "field 'mAnchorIv'"), R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
