/*
 * Fills PicAdapter.ViewHolder's picture and close-button ImageView fields from an inflated row,
 * and a row missing either id throws an exception naming that field.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;

import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PicAdapter$ViewHolder_ViewBinding(PicAdapter.ViewHolder target, View source) {
    target.mPicIv = Utils.castView(Utils.findRequiredView(source, R.id.pic_iv, "field 'mPicIv'"), R.id.pic_iv, "field 'mPicIv'", ImageView.class);
    target.mCloseIv = Utils.castView(Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv'"), R.id.close_iv, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
