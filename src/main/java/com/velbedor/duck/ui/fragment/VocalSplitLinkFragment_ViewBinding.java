/*
 * Binds VocalSplitLinkFragment to its inflated view. It writes the link EditText into mInputEt and
 * gives both buttons a debouncing listener that calls onViewClick. findRequiredView throws if any
 * of the three ids is missing from the layout.
 */
package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VocalSplitLinkFragment_ViewBinding implements Unbinder {
  public View view1;
  public View view2;

  @UiThread
  public VocalSplitLinkFragment_ViewBinding(final VocalSplitLinkFragment target, View source) {
    View view;
    // The view with id duration_text is the field cast to EditText and used as the link input.
    // castView throws if that view is not an EditText.
    target.mInputEt = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.duration_text, "field 'mInputEt'"), com.velbedor.duck.R.id.duration_text, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_view_click_2, "method 'onViewClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because onViewClick tells the paste button from the clear
        // button by its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_view_click, "method 'onViewClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
