/*
 * Binds ExportRecordActivity's export and share controls. Two TextView fields on target are filled
 * from the layout, and seven views, including those two, send their clicks to
 * target.onViewClicked. Each view is found by id with a required lookup that throws with the
 * description text if the id is absent, and the reference is also kept in a public field of this
 * binder. Because one handler serves all seven views, onViewClicked receives the clicked view and
 * has to tell the actions apart from it.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExportRecordActivity_ViewBinding implements Unbinder {
  @UiThread
  public ExportRecordActivity_ViewBinding(ExportRecordActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.mRecordExportText, "field 'mExportTextTv' and method 'onViewClicked'");
    target.mExportTextTv = Utils.castView(view, R.id.mRecordExportText, "field 'mExportTextTv'", TextView.class);
    exportTextView = view;
    // Clicks pass through DebouncingOnClickListener, which drops taps that arrive before the
    // previous click's handling has been released, and then forwards them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecordExportMp3, "field 'mExportMp3Tv' and method 'onViewClicked'");
    target.mExportMp3Tv = Utils.castView(view, R.id.mRecordExportMp3, "field 'mExportMp3Tv'", TextView.class);
    exportMp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are only click sources. No activity field receives them, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.mRecordCopyText, "method 'onViewClicked'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecordShareText, "method 'onViewClicked'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecordShareWexinPic, "method 'onViewClicked'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecordShareWexin, "method 'onViewClicked'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecordSharePic, "method 'onViewClicked'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Holds each view this binder attached a listener to.
   */
  public View exportTextView;

  public View exportMp3View;

  public View firstClickView;

  public View secondClickView;

  public View thirdClickView;

  public View fourthClickView;

  public View fifthClickView;

  @Override
  @UiThread
  public void unbind() {
  }
}
