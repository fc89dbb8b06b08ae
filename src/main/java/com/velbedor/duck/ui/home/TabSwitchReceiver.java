/*
 * Handles broadcasts for HomeActivity in one of two modes. Mode 0 acts only on the switch_tab
 * action and, by the page extra, shows a record, selects tab 1, resets transcription or opens it.
 * Any other mode, including the 1 set by the one-argument constructor, starts the login flow,
 * seeds default work records if needed, then reloads the third home fragment.
 */
package com.velbedor.duck.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velbedor.duck.baseutils.MyApplication;

import app.login.DefaultWorkRecordSeeder;
import base.BaseFragment;

import java.util.ArrayList;

public final class TabSwitchReceiver extends BroadcastReceiver
{
  /**
   * Not final, so it is read afresh on each onReceive.
   */
  public int mode;

  public final HomeActivity homeActivity;

  public TabSwitchReceiver(HomeActivity homeActivity)
  {
    this(homeActivity, 1);
  }

  public TabSwitchReceiver(HomeActivity homeActivity,int mode)
  {
    this.mode = mode;
    this.homeActivity = homeActivity;
  }

  @Override public final void onReceive(Context context, Intent intent) {
    switch (mode) {
      case 0:
        // In mode 0 every other action is ignored.
        if ("com.velbedor.duck.switch_tab".equals(intent.getAction()))
        {
          // A missing page extra defaults to 1 and shows a record; values outside 1 to 4 do
          // nothing.
          int extra=intent.getIntExtra("page", 1);
          // Absent extras come back null and are passed on as they are.
          String audioName=intent.getStringExtra("target_audio_name");

          ArrayList<String> itemList=intent.getStringArrayListExtra("target_audio_names");
          boolean resultMode=intent.getBooleanExtra("auto_open_result", false);
          boolean fromIntent=intent.getBooleanExtra("record_save_prompt", false);

          if (extra == 1) {
            homeActivity.showRecord(audioName,fromIntent);
          } else if (extra == 2) {
            homeActivity.selectTab(1);
          } else if(extra == 3) {
            this.homeActivity.resetTranscribe();
          } else if (extra == 4) {
            // Page 4 hands over the audio name, the auto_open_result flag and the name list, which
            // may be null.
            this.homeActivity.openTranscribe(audioName, resultMode, itemList);
          }
        }
        return;
      default:
        // Login start and seeding both run before the fragment refresh below.
        MyApplication.startLoginFlow();
        DefaultWorkRecordSeeder.seedIfNeeded(context);
        ArrayList fragments = this.homeActivity.fragments;
        // The third fragment is refreshed only if it exists and is not null. It is assumed to be a
        // BaseFragment.
        if(fragments != null && fragments.size() > 2) {
          if (fragments.get(2) != null) {
            ((BaseFragment) fragments.get(2)).loadData();
          }
        }
        return;
    }
  }
}
