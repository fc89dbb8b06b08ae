package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds AudioCutActivity's views: the shared audio info block plus start and end labels.
 */
public class AudioCutActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioCutActivity_ViewBinding(AudioCutActivity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, 2131297705, "field 'mAudioTitle'"), 2131297705, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, 2131297640, "field 'mArtistTv'"), 2131297640, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, 2131297660, "field 'mDurationTv'"), 2131297660, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, 2131296639, "field 'mAnchorIv'"), 2131296639, "field 'mAnchorIv'", ImageView.class);
    // Unlike the info block, these two ids appear only in this screen's bindings.
    target.mStartTv = Utils.castView(Utils.findRequiredView(source, 2131297480, "field 'mStartTv'"), 2131297480, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.castView(Utils.findRequiredView(source, 2131296731, "field 'mEndTv'"), 2131296731, "field 'mEndTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
