/*
 * Fills all eight view fields of a PersonalAdapter.ViewHolder from one inflated row: five
 * TextViews, one ImageView and two LinearLayouts, each found by id and cast to its field's type.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;

public class PersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PersonalAdapter$ViewHolder_ViewBinding(PersonalAdapter.ViewHolder target,
      View source) {
    // Every lookup is required, so a row layout lacking any of these ids throws an exception
    // naming the field. The detail views must therefore exist even in rows that only ever show a
    // title.
    target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mNameTv'"), R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mArrowIv = Utils.castView(Utils.findRequiredView(source, R.id.arrow_iv, "field 'mArrowIv'"), R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mInfoLl = Utils.castView(Utils.findRequiredView(source, R.id.info_ll, "field 'mInfoLl'"), R.id.info_ll, "field 'mInfoLl'", LinearLayout.class);
    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", LinearLayout.class);
    target.mObjectiveTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_objective, "field 'mObjectiveTv'"), R.id.tv_objective, "field 'mObjectiveTv'", TextView.class);
    target.mSceneTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_scene, "field 'mSceneTv'"), R.id.tv_scene, "field 'mSceneTv'", TextView.class);
    target.mCollectNumTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_collect_num, "field 'mCollectNumTv'"), R.id.tv_collect_num, "field 'mCollectNumTv'", TextView.class);
    target.mLookTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_look, "field 'mLookTv'"), R.id.tv_look, "field 'mLookTv'", TextView.class);
  }

  /**
   * Releases nothing, so the holder's fields keep pointing at the row's views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
