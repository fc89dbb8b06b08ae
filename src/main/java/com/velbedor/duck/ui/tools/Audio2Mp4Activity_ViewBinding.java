/*
 * Binds the ten views an Audio2Mp4Activity uses into its fields, each found by id under the
 * activity's root view. They are text views for the audio's title, artist and duration, images for
 * an anchor and a cover, an EditText, two MYGridView grids, a ScrollView and a SeekBar. Every
 * lookup runs in the constructor, so all fields are set before it returns. It must run on the UI
 * thread, as marked.
 */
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

public class Audio2Mp4Activity_ViewBinding implements Unbinder {
  @UiThread
  public Audio2Mp4Activity_ViewBinding(Audio2Mp4Activity target, View source) {
    // The first four bindings use the same ids and types as the other audio tool bindings in this
    // package.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'"), com.velbedor.duck.R.id.audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'"), com.velbedor.duck.R.id.artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'"), com.velbedor.duck.R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'"), com.velbedor.duck.R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
    target.mWaterMaskEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.water_mask_et, "field 'mWaterMaskEt'"), com.velbedor.duck.R.id.water_mask_et, "field 'mWaterMaskEt'", EditText.class);
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.cover_img, "field 'mCoverImg'"), com.velbedor.duck.R.id.cover_img, "field 'mCoverImg'", ImageView.class);
    // Both grids are bound as MYGridView, so the views at these ids must be that class or a
    // subclass of it, or castView throws.
    target.mPositionGirdView = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.position_gird_view, "field 'mPositionGirdView'"), com.velbedor.duck.R.id.position_gird_view, "field 'mPositionGirdView'", MYGridView.class);
    target.scrollview = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.scrollview, "field 'scrollview'"), com.velbedor.duck.R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mColorGirdView = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.color_gird_view, "field 'mColorGirdView'"), com.velbedor.duck.R.id.color_gird_view, "field 'mColorGirdView'", MYGridView.class);
    // mTextSizeBar takes the view at negative_button, which castView requires to be a SeekBar.
    target.mTextSizeBar = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.negative_button, "field 'mTextSizeBar'"), com.velbedor.duck.R.id.negative_button, "field 'mTextSizeBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
  }
}
