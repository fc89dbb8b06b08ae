/*
 * Forwards each ViewPager page selection to RttSegmentDetailsActivity.selectTab with the same
 * index, keeping the activity's tab in step with swipes.
 */
package com.velbedor.duck.ui.home;

import androidx.viewpager.widget.ViewPager;

// 切换页面监听
public final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener
{
  public final RttSegmentDetailsActivity activity;

  public PageSelectListener(RttSegmentDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onPageSelected(int position)
  {
    activity.selectTab(position);
  }
}
