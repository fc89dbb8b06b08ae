/*
 * Binds VocalSplitActivity's title, tab strip, pager and example list into fields of the target,
 * and routes clicks on four views to the target's onViewClick(View). The history and intro views
 * are both fields and click targets, while the next and example-close buttons are click targets
 * only. References to the four clickable views are kept here until unbind() clears them, which can
 * happen only once.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.NavigationTabStrip;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VocalSplitActivity_ViewBinding implements Unbinder {
  @UiThread
  public VocalSplitActivity_ViewBinding(final VocalSplitActivity target, View source) {
    View view;
    // The root layout is looked up and checked but not kept
    LinearLayout rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    // requireNonNull fails fast on a null target, but only after the root layout lookup has
    // already run against source.
    Objects.requireNonNull(target);
    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.top_title_tv, "field 'mTitleTv'"), R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    // The view is found once and reused for the cast, the stored reference and the listener, and
    // the intro view below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.history_tv, "field 'mHistoryTv' and method 'onViewClick'");
    target.historyButton = Utils.castView(view, R.id.history_tv, "field 'mHistoryTv'", TextView.class);
    mHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vocal_split_intro_tv, "field 'mIntroTv' and method 'onViewClick'");
    target.helpButton = Utils.castView(view, R.id.vocal_split_intro_tv, "field 'mIntroTv'", TextView.class);
    mIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mTab and mViewPager are assigned independently; nothing in this constructor links the tab
    // strip to the pager.
    target.mTab = Utils.castView(Utils.findRequiredView(source, R.id.mTab, "field 'mTab'"), R.id.mTab, "field 'mTab'", NavigationTabStrip.class);
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.exampleList = Utils.castView(Utils.findRequiredView(source, R.id.example_lv, "field 'mExampleLv'"), R.id.example_lv, "field 'mExampleLv'", ListView.class);
    // The next and close buttons set no target field; the reference kept here is the only one this
    // object keeps for unbind to release.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClick'");
    mThirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.example_close_btn, "method 'onViewClick'");
    mFourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // mHistoryView is always non-null after construction, so null here means unbind already ran,
    // and the second call throws.
    if (mHistoryView == null) throw new IllegalStateException("Bindings already cleared.");
    // Only these four references go; the listeners remain attached and the target's fields keep
    // their views.
    mHistoryView = null;
    mIntroView = null;
    mThirdClickView = null;
    mFourthClickView = null;
  }

  public View mHistoryView;

  public View mIntroView;

  public View mThirdClickView;

  public View mFourthClickView;
}
