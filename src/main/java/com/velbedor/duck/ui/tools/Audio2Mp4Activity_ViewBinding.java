package com.velbedor.duck.ui.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.MYGridView;

import butterknife.internal.Utils;

/**
 * Binds Audio2Mp4Activity's views. The first four ids match the other audio tool screens, so those
 * layouts share one audio info block.
 */
public class Audio2Mp4Activity_ViewBinding implements Unbinder {
  @UiThread
  public Audio2Mp4Activity_ViewBinding(Audio2Mp4Activity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, 2131297705, "field 'mAudioTitle'"), 2131297705, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, 2131297640, "field 'mArtistTv'"), 2131297640, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, 2131297660, "field 'mDurationTv'"), 2131297660, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, 2131296639, "field 'mAnchorIv'"), 2131296639, "field 'mAnchorIv'", ImageView.class);
    target.mWaterMaskEt = Utils.castView(Utils.findRequiredView(source, 2131297784, "field 'mWaterMaskEt'"), 2131297784, "field 'mWaterMaskEt'", EditText.class);
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, 2131296386, "field 'mCoverImg'"), 2131296386, "field 'mCoverImg'", ImageView.class);
    // Both grids are bound as the library's MYGridView, so the layout must declare that type at
    // these ids.
    target.mPositionGirdView = Utils.castView(Utils.findRequiredView(source, 2131297307, "field 'mPositionGirdView'"), 2131297307, "field 'mPositionGirdView'", MYGridView.class);
    target.scrollview = Utils.castView(Utils.findRequiredView(source, 2131297390, "field 'scrollview'"), 2131297390, "field 'scrollview'", ScrollView.class);
    target.mColorGirdView = Utils.castView(Utils.findRequiredView(source, 2131296608, "field 'mColorGirdView'"), 2131296608, "field 'mColorGirdView'", MYGridView.class);
    target.mTextSizeBar = Utils.castView(Utils.findRequiredView(source, 2131297416, "field 'mTextSizeBar'"), 2131297416, "field 'mTextSizeBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
  }
}
