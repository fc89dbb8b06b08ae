package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;


// 点击监听
public final class SegmentDetailsClickListener implements View.OnClickListener
{
  public final int action;

  public final RttSegmentDetailsActivity activity;

  public final SegmentSnapshot item;

  public SegmentDetailsClickListener(RttSegmentDetailsActivity activity,SegmentSnapshot item,int action)
  {
    this.action = action;
    this.activity = activity;
    this.item = item;
  }

  @Override public final void onClick(View v)
  {
    // action 0 shows the linked segment's entry. Any other value opens the snapshot by this item's
    // id.
    switch (action) {
      case 0:
        {
          // The title icon opens the segment tags, with this segment's tag selected when it has
          // one.
          activity.showSegmentDialog(item.segment);
          GravityEngineAutoTrackHelper.trackViewOnClick(v);
          return;
        }
      default:
        {
          // A tap on the text moves playback to the segment's time.
          activity.seekBy((int) RttSegmentDetailsActivity.parseTimeMillis(item.filePath) - activity.currentPosition);
          GravityEngineAutoTrackHelper.trackViewOnClick(v);
          return;
        }
    }
  }
}
