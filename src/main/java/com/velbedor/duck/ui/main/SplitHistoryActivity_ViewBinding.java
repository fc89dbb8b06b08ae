/*
 * Binds SplitHistoryActivity's title TextView and ListView, and makes one view finish the activity
 * when clicked; unbind detaches that single listener.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplitHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplitHistoryActivity_ViewBinding(final SplitHistoryActivity target, View source) {
    target.titleView = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.hidden_container, "field 'mTitleTv'"), com.velbedor.duck.R.id.hidden_container, "field 'mTitleTv'", TextView.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.history_lv, "field 'mHistoryLv'"), com.velbedor.duck.R.id.history_lv, "field 'mHistoryLv'", ListView.class);
    // A click calls finish() directly instead of going through a method on the activity.
    backBtn = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_back_click, "method 'onBackClick'");
    backBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  /**
   * Only the back listener is cleared; a second call throws because backBtn is already null.
   */
  @Override
  public void unbind() {
    backBtn.setOnClickListener(null);
    backBtn = null;
  }

  public View backBtn;
}
