/*
 * Binds ExtractCopyLinkFragment's views to a layout in the ButterKnife style. It finds the link
 * and result edit fields by id, casts each one to EditText, and stores it in the fragment's
 * fields. The four buttons get debouncing listeners that all call target.onClick, which tells them
 * apart by view id. The button views are kept in fields, and unbind does nothing, so the fragment
 * keeps its field references.
 */
package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
  public View clearLinkView;

  public View clearResultView;

  public View extractView;

  public View copyView;

  @UiThread
  public ExtractCopyLinkFragment_ViewBinding(final ExtractCopyLinkFragment target, View source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an EditText; the quoted text names the field in that error.
    target.mLinkEt = Utils.castView(Utils.findRequiredView(source, R.id.et_link_text, "field 'mLinkEt'"), R.id.et_link_text, "field 'mLinkEt'", EditText.class);
    target.mResultEt = Utils.castView(Utils.findRequiredView(source, R.id.et_analyze_text, "field 'mResultEt'"), R.id.et_analyze_text, "field 'mResultEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_link, "method 'onClick'");
    clearLinkView = view;
    // The debouncing listener drops further taps until the first has been handled, so a double tap
    // on Extract runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_result, "method 'onClick'");
    clearResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extract, "method 'onClick'");
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
