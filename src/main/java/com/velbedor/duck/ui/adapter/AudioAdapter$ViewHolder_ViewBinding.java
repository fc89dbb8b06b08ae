/*
 * Attaches the views of an item_audio row to an AudioAdapter.ViewHolder when ButterKnife.bind runs
 * in the holder's constructor. For each id, the source view is searched, the view is checked to be
 * present and cast to the declared type, and the result is stored in the matching holder field.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.baseutils.view.CircleImageView;
import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * findRequiredView throws IllegalStateException when an id is absent from source, and castView
   * throws the same when the view has another class. A layout whose ids no longer match therefore
   * fails here, at binding time.
   */
  @UiThread
  public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
    target.mHeadIv = Utils.castView(Utils.findRequiredView(source, R.id.mHeadIv, "field 'mHeadIv'"), R.id.mHeadIv, "field 'mHeadIv'", CircleImageView.class);
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.mTitleTv, "field 'mTitleTv'"), R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.mArtistTv, "field 'mArtistTv'"), R.id.mArtistTv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.mDurationTv, "field 'mDurationTv'"), R.id.mDurationTv, "field 'mDurationTv'", TextView.class);
    target.mChoiceIv = Utils.castView(Utils.findRequiredView(source, R.id.mChoiceIv, "field 'mChoiceIv'"), R.id.mChoiceIv, "field 'mChoiceIv'", ImageView.class);
    LinearLayout choiceLl = Utils.castView(Utils.findRequiredView(source, R.id.mChoiceLl, "field 'mChoiceLl'"), R.id.mChoiceLl, "field 'mChoiceLl'", LinearLayout.class);
    target.mRootLl = Utils.castView(Utils.findRequiredView(source, R.id.mRootLl, "field 'mRootLl'"), R.id.mRootLl, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
