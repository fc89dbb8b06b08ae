/*
 * Wires seven views of an AudioVoiceChangeActivity layout into its fields when constructed: a
 * hint, the title, artist and duration labels, the anchor and play images, and a save label. Every
 * view is required, so the layout must hold all seven ids with the expected widget classes.
 */
package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class AudioVoiceChangeActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioVoiceChangeActivity_ViewBinding(AudioVoiceChangeActivity target, View source) {
    // mHintTv is bound first, so an exception here stops the constructor before any later field is
    // assigned.
    target.mHintTv = Utils.castView(Utils.findRequiredView(source, R.id.hint_tv, "field 'mHintTv'"), R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audio_title, "field 'mAudioTitle'"), R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.artist_tv, "field 'mArtistTv'"), R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'"), R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.anchor_iv, "field 'mAnchorIv'"), R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
    // Only fields are assigned here; this binding sets no listener on the play image or the save
    // label.
    target.mPlayImg = Utils.castView(Utils.findRequiredView(source, R.id.play_img, "field 'mPlayImg'"), R.id.play_img, "field 'mPlayImg'", ImageView.class);
    target.mSave = Utils.castView(Utils.findRequiredView(source, R.id.save, "field 'mSave'"), R.id.save, "field 'mSave'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
