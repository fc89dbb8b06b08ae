/*
 * Wires AddMediaActivity's views from an inflated layout. The constructor looks up each required
 * view by id in source, casts it to the widget type the activity field expects and stores it on
 * target. It also routes clicks from the on_click_7, action_button and back_btn views to
 * target.onClick. Every lookup and cast runs in one pass on the UI thread, so a view missing from
 * the layout or of the wrong type stops binding with an exception that quotes the description
 * string.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMediaActivity_ViewBinding implements Unbinder {
  @UiThread
  public AddMediaActivity_ViewBinding(AddMediaActivity target, View source) {
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitleTv'"), R.id.title, "field 'mTitleTv'", TextView.class);
    View view;
    // The same view both fills mRightTv and receives the click listener, so the lookup result is
    // kept in view and reused rather than searched for twice.
    view = Utils.findRequiredView(source, R.id.on_click_7, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.on_click_7, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.audioListView = Utils.castView(Utils.findRequiredView(source, R.id.audio_lv, "field 'mAudioLv'"), R.id.audio_lv, "field 'mAudioLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.action_button, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchInput = Utils.castView(Utils.findRequiredView(source, R.id.duration_text, "field 'mInputEt'"), R.id.duration_text, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public View rightTvView;

  public View nextTvView;

  public View clickTargetView;

  @Override
  @UiThread
  public void unbind() {
  }
}
