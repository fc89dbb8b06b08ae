package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title and history list, and wires the back button so a click calls target.finish()
 * directly.
 */
public class SplitHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplitHistoryActivity_ViewBinding(final SplitHistoryActivity target, View source) {
    target.titleView = Utils.castView(Utils.findRequiredView(source, 2131297146, "field 'mTitleTv'"), 2131297146, "field 'mTitleTv'", TextView.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, 2131297013, "field 'mHistoryLv'"), 2131297013, "field 'mHistoryLv'", ListView.class);
    backBtn = Utils.findRequiredView(source, 2131296944, "method 'onBackClick'");
    backBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    backBtn.setOnClickListener(null);
    backBtn = null;
  }

  public View backBtn;
}
