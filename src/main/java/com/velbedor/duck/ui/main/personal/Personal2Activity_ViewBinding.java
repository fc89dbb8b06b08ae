/*
 * Attaches a Personal2Activity to its layout. It fills the target's list and name fields, then
 * routes back-button taps to target.onViewClicked. Both fields are set before the listener exists,
 * so the handler can use them.
 */
package com.velbedor.duck.ui.main.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbedor.duck.R;

public class Personal2Activity_ViewBinding implements Unbinder {
  public View backView;

  @UiThread
  public Personal2Activity_ViewBinding(Personal2Activity target, View source) {
    target.mPersonalLv = Utils.castView(Utils.findRequiredView(source, R.id.personal_lv, "field 'mPersonalLv'"), R.id.personal_lv, "field 'mPersonalLv'", ListView.class);
    // The name view must be a TextView or castView rejects it.
    target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'mNameTv'"), R.id.name_tv, "field 'mNameTv'", TextView.class);
    View view;
    // The back button is only given a listener. No target field receives it.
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
