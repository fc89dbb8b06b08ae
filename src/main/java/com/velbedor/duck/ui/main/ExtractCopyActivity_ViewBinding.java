/*
 * Binds ExtractCopyActivity's title text, ViewPager and NavigationTabStrip from the layout, and
 * forwards clicks on btn_title_left to target.OnClick, with the capital O that the activity's
 * method uses.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.NavigationTabStrip;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExtractCopyActivity_ViewBinding implements Unbinder {
  @UiThread
  public ExtractCopyActivity_ViewBinding(ExtractCopyActivity target, View source) {
    View view;
    // ll_root is looked up and cast even though no field keeps it, so the layout must still
    // contain it as a LinearLayout or binding fails here.
    LinearLayout rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_root, "field 'mRootLl'"), R.id.ll_root, "field 'mRootLl'", LinearLayout.class);
    // A null target throws here, before any of its fields are assigned.
    Objects.requireNonNull(target);
    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_center, "field 'mTitleTv'"), R.id.tv_title_center, "field 'mTitleTv'", TextView.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.mExtractViewPager, "field 'mViewPager'"), R.id.mExtractViewPager, "field 'mViewPager'", ViewPager.class);
    target.tabStrip = Utils.castView(Utils.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'", NavigationTabStrip.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'OnClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  public View clickView;

  @Override
  @UiThread
  public void unbind() {
  }
}
