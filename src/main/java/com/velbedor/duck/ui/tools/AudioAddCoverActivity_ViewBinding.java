package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds AudioAddCoverActivity's views: the shared audio info block, five editable text fields and
 * the cover image.
 */
public class AudioAddCoverActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioAddCoverActivity_ViewBinding(AudioAddCoverActivity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, 2131297705, "field 'mAudioTitle'"), 2131297705, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, 2131297640, "field 'mArtistTv'"), 2131297640, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, 2131297660, "field 'mDurationTv'"), 2131297660, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, 2131296639, "field 'mAnchorIv'"), 2131296639, "field 'mAnchorIv'", ImageView.class);
    // The EditTexts are separate from the read-only info TextViews. mArtistEt and mArtistTv have
    // different ids, so they are distinct views.
    target.mTitleEt = Utils.castView(Utils.findRequiredView(source, 2131297576, "field 'mTitleEt'"), 2131297576, "field 'mTitleEt'", EditText.class);
    target.mArtistEt = Utils.castView(Utils.findRequiredView(source, 2131296454, "field 'mArtistEt'"), 2131296454, "field 'mArtistEt'", EditText.class);
    target.mAlbumEt = Utils.castView(Utils.findRequiredView(source, 2131296428, "field 'mAlbumEt'"), 2131296428, "field 'mAlbumEt'", EditText.class);
    target.mDateEt = Utils.castView(Utils.findRequiredView(source, 2131296659, "field 'mDateEt'"), 2131296659, "field 'mDateEt'", EditText.class);
    target.mCommentEt = Utils.castView(Utils.findRequiredView(source, 2131296609, "field 'mCommentEt'"), 2131296609, "field 'mCommentEt'", EditText.class);
    // mCoverImg uses the same id as in Audio2Mp4Activity, so both layouts must keep an ImageView
    // there.
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, 2131296386, "field 'mCoverImg'"), 2131296386, "field 'mCoverImg'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
