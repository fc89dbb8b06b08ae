package com.velbedor.duck.ui.home;

import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import java.util.ArrayList;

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
          String linkedId = item.linkedId;
          // 查找与当前条目关联、且已有结果的分段
          if (!TextUtils.isEmpty(linkedId)) {
            SegmentEntry match = null;
            // Only entries that already have a result can match. If nothing matches, showEntry
            // gets null, just as when linkedId is empty.
            for (SegmentEntry entry : (ArrayList<SegmentEntry>) activity.entries) {
              if (entry.result != null && TextUtils.equals(entry.id, linkedId)) {
                match = entry;
                break;
              }
            }
            activity.showEntry(match);
          } else {
            activity.showEntry(null);
          }
          GravityEngineAutoTrackHelper.trackViewOnClick(v);
          return;
        }
      default:
        {
          activity.openSnapshot(item.id);
          GravityEngineAutoTrackHelper.trackViewOnClick(v);
          return;
        }
    }
  }
}
