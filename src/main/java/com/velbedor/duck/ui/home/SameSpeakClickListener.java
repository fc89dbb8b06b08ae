/*
 * Forwards view clicks to SameSpeakActivity: actions 0 to 4 all call activity.onClick with the
 * view, any other value calls onActionClick, and every branch then reports the click through
 * GravityEngineAutoTrackHelper.trackViewOnClick.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

// 点击监听
public final class SameSpeakClickListener implements View.OnClickListener
{
  /**
   * Cases 0 to 4 act identically, so only whether action lies in 0..4 matters; for example 7 goes
   * to onActionClick.
   */
  public final int action;

  public final SameSpeakActivity activity;

  public SameSpeakClickListener(SameSpeakActivity activity,int action)
  {
    this.action = action;
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    switch (action) {
      case 0:
        activity.onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
      case 1:
        activity.onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
      case 2:
        activity.onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
      case 3:
        activity.onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
      case 4:
        activity.onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
      default:
        // onActionClick takes no view, so this path cannot tell which view fired.
        activity.onActionClick();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
        return;
    }
  }
}
