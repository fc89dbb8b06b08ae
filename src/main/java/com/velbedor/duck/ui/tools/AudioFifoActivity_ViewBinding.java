package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds only the shared audio info block. Its ids and types match AudioFormatActivity exactly, so
 * changing that block affects all these screens.
 */
public class AudioFifoActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioFifoActivity_ViewBinding(AudioFifoActivity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, 2131297705, "field 'mAudioTitle'"), 2131297705, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, 2131297640, "field 'mArtistTv'"), 2131297640, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, 2131297660, "field 'mDurationTv'"), 2131297660, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, 2131296639, "field 'mAnchorIv'"), 2131296639, "field 'mAnchorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
