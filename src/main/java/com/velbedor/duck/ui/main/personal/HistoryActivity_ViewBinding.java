/*
 * Attaches a HistoryActivity to its inflated layout. The constructor finds the history list and
 * the back button inside source, puts the list into the target's field, and sends back-button
 * clicks to target.onViewClicked through a debouncing listener.
 */
package com.velbedor.duck.ui.main.personal;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbedor.duck.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the back button after its click listener is attached.
   */
  public View backView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    // findRequiredView throws if source has no history_lv, so binding fails at construction.
    target.mHistoryLv = Utils.castView(Utils.findRequiredView(source, R.id.history_lv, "field 'mHistoryLv'"), R.id.history_lv, "field 'mHistoryLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
