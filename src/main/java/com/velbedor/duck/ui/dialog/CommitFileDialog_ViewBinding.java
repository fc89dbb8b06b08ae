/*
 * Wires CommitFileDialog's views. It checks that the save button is a GradientView, gives the
 * button a click handler, and stores the message TextView in the dialog's mCommitTv field.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CommitFileDialog_ViewBinding implements Unbinder {
  public View saveView;

  @UiThread
  public CommitFileDialog_ViewBinding(CommitFileDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    // The cast result is thrown away; this call only checks the view's type.
    Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", GradientView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The dialog closes before the listener runs; with a null listener, the tap only
        // dismisses.
        CommitFileDialog dialog = target;
        dialog.dismiss();
        CommitFileDialog.ClickListener listener = dialog.clickListener;
        if (listener != null) {
          listener.onClick();
        }
      }
    });
    // This fills mCommitTv, which onCreate reads right after binding.
    target.mCommitTv = Utils.castView(Utils.findRequiredView(source, R.id.commit_tv, "field 'mCommitTv'"), R.id.commit_tv, "field 'mCommitTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
