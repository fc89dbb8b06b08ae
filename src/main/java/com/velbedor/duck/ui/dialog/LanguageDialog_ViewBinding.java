/*
 * Wires LanguageDialog by putting its language ListView into the listView field and making the
 * dismiss_tv view close the dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;

import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LanguageDialog_ViewBinding implements Unbinder {
  public View dismissView;

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target, View source) {
    // The ListView is required, so this throws if language_lv is missing or is not a ListView.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.language_lv, "field 'mLanguageLv'"), R.id.language_lv, "field 'mLanguageLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dismiss_tv, "method 'onViewClicked'");
    dismissView = view;
    // The debouncing listener ignores a tap that comes too quickly after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
