/*
 * Binds ten views of an AudioAddCoverActivity into its fields at construction, each looked up by
 * id under the root view. They are the same title, artist, duration and anchor views as the other
 * tool screens, five EditTexts for title, artist, album, date and comment, and a cover ImageView.
 */
package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AudioAddCoverActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioAddCoverActivity_ViewBinding(AudioAddCoverActivity target, View source) {
    // Lookups run in field order. The first id that is missing or of the wrong type throws,
    // leaving the later fields of the target unset.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'"), com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'"), com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'"), com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'"), com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
    // Each of the five EditText bindings pairs an id with a field of matching name. castView
    // throws if a plain TextView sits at one of these ids.
    target.mTitleEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.title_et, "field 'mTitleEt'"), com.velbedor.duck.R.id.title_et, "field 'mTitleEt'", EditText.class);
    target.mArtistEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.artist_et, "field 'mArtistEt'"), com.velbedor.duck.R.id.artist_et, "field 'mArtistEt'", EditText.class);
    target.mAlbumEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.album_et, "field 'mAlbumEt'"), com.velbedor.duck.R.id.album_et, "field 'mAlbumEt'", EditText.class);
    target.mDateEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.date_et, "field 'mDateEt'"), com.velbedor.duck.R.id.date_et, "field 'mDateEt'", EditText.class);
    target.mCommentEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.comment_et, "field 'mCommentEt'"), com.velbedor.duck.R.id.comment_et, "field 'mCommentEt'", EditText.class);
    // The cover ImageView is bound last, so it is set only if every earlier lookup succeeded.
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.cover_img, "field 'mCoverImg'"), com.velbedor.duck.R.id.cover_img, "field 'mCoverImg'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
