/*
 * Binds ExtractCopyTxtFragment's views to a layout in the ButterKnife style. It sets the result
 * edit field, an image and two text views on the fragment, after casting each one to its expected
 * type. The add and choice layouts are stored as fields and also made clickable. Those two and the
 * clear and copy buttons all forward to target.onClick through debouncing listeners, so that one
 * method must tell them apart by id. Any id missing from the layout makes the constructor throw.
 * unbind is empty, so the references stay set.
 */
package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExtractCopyTxtFragment_ViewBinding implements Unbinder {
  public View addView;

  public View choiceView;

  public View clearResultView;

  public View copyView;

  @UiThread
  public ExtractCopyTxtFragment_ViewBinding(final ExtractCopyTxtFragment target, View source) {
    View view;
    target.mResultEt = Utils.castView(Utils.findRequiredView(source, R.id.et_analyze_text, "field 'mResultEt'"), R.id.et_analyze_text, "field 'mResultEt'", EditText.class);
    // The description names both the field and the click method, so an error for a missing ll_add
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.ll_add, "field 'mAddLl'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice, "field 'mChoiceLl' and method 'onClick'");
    target.mChoiceLl = Utils.castView(view, R.id.ll_choice, "field 'mChoiceLl'", LinearLayout.class);
    choiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are display only and get no listeners; each must still be present in the layout
    // and have the right type.
    target.mChoiceIv = Utils.castView(Utils.findRequiredView(source, R.id.iv_choice, "field 'mChoiceIv'"), R.id.iv_choice, "field 'mChoiceIv'", ImageView.class);
    target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mNameTv'"), R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTimeTv'"), R.id.tv_time, "field 'mTimeTv'", TextView.class);
    // Clear and copy are found only for their clicks; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_clear_result, "method 'onClick'");
    clearResultView = view;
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
