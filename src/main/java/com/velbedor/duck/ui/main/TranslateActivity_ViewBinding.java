/*
 * Wires TranslateActivity to its layout. Each required id is looked up in the source view, cast to
 * its expected widget type and stored in a field of the target. Five of those views get click
 * listeners that all forward to the target's single onClick(View). The constructor does all of
 * this at once. The views that got listeners are also kept in this object's public fields, so that
 * unbind() can release them later. unbind() can run only once; a second call throws.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.WaveView;
import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds only the views that received click listeners; the target's own view fields are written
 * directly and this class never clears them.
 */
public class TranslateActivity_ViewBinding implements Unbinder {
  @UiThread
  public TranslateActivity_ViewBinding(final TranslateActivity target, View source) {
    View view;
    target.mContentList = Utils.castView(Utils.findRequiredView(source, R.id.content_list, "field 'mContentList'"), R.id.content_list, "field 'mContentList'", ListView.class);
    target.mRecognitionTv = Utils.castView(Utils.findRequiredView(source, R.id.recognition_tv, "field 'mRecognitionTv'"), R.id.recognition_tv, "field 'mRecognitionTv'", TextView.class);
    target.mRecognitionLayout = Utils.castView(Utils.findRequiredView(source, R.id.recognition_layout, "field 'mRecognitionLayout'"), R.id.recognition_layout, "field 'mRecognitionLayout'", LinearLayout.class);
    // del_tv is both a field and a click target, so the view is found once and reused for the
    // cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'mDelTv' and method 'onClick'");
    target.mDelTv = Utils.castView(view, R.id.del_tv, "field 'mDelTv'", TextView.class);
    mDelTvView = view;
    // The debouncing listener drops a click that arrives before the earlier one has been handled,
    // so rapid taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method with the clicked view, so onClick must branch on
        // v to tell the buttons apart.
        target.onClick(v);
      }
    });
    target.mEmptyLayout = Utils.castView(Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"), R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mFromLangName = Utils.castView(Utils.findRequiredView(source, R.id.from_lang_name, "field 'mFromLangName'"), R.id.from_lang_name, "field 'mFromLangName'", TextView.class);
    target.mToLangName = Utils.castView(Utils.findRequiredView(source, R.id.to_lang_name, "field 'mToLangName'"), R.id.to_lang_name, "field 'mToLangName'", TextView.class);
    target.mFromLangBtn = Utils.castView(Utils.findRequiredView(source, R.id.from_lang_btn, "field 'mFromLangBtn'"), R.id.from_lang_btn, "field 'mFromLangBtn'", LinearLayout.class);
    target.mToLangBtn = Utils.castView(Utils.findRequiredView(source, R.id.to_lang_btn, "field 'mToLangBtn'"), R.id.to_lang_btn, "field 'mToLangBtn'", LinearLayout.class);
    target.mRecordBtn = Utils.castView(Utils.findRequiredView(source, R.id.record_btn, "field 'mRecordBtn'"), R.id.record_btn, "field 'mRecordBtn'", LinearLayout.class);
    target.mRecordIcon = Utils.castView(Utils.findRequiredView(source, R.id.record_icon, "field 'mRecordIcon'"), R.id.record_icon, "field 'mRecordIcon'", ImageView.class);
    target.mRecordText = Utils.castView(Utils.findRequiredView(source, R.id.record_text, "field 'mRecordText'"), R.id.record_text, "field 'mRecordText'", TextView.class);
    target.mWaveView = Utils.castView(Utils.findRequiredView(source, R.id.wave_view, "field 'mWaveView'"), R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // back_btn, right_icon, exchange_btn and change_btn are click targets only: no target field is
    // set for them, just the reference kept here.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    mSecondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "method 'onClick'");
    mThirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_btn, "method 'onClick'");
    mFourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_btn, "method 'onClick'");
    mFifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // mDelTvView acts as the sentinel. The constructor always leaves it non-null because
    // findRequiredView throws rather than returning null, so null here can only mean unbind
    // already ran.
    if (mDelTvView == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this object's references are dropped; the listeners stay attached to their views and
    // the target's fields still hold their views.
    mDelTvView = null;
    mSecondClickView = null;
    mThirdClickView = null;
    mFourthClickView = null;
    mFifthClickView = null;
  }

  public View mDelTvView;

  public View mSecondClickView;

  public View mThirdClickView;

  public View mFourthClickView;

  public View mFifthClickView;
}
