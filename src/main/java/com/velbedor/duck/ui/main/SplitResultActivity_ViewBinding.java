/*
 * Binds the views of a split-result screen into a SplitResultActivity and routes their clicks to
 * it. The constructor runs once on the UI thread. It looks up each view by ID under source and
 * casts it into the matching target field. Each clickable view also gets a debouncing listener
 * that forwards to target.onViewClick. All eight clickable views share that one handler, which
 * receives the clicked view as its argument and so can tell them apart.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplitResultActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the people_layout instance that was given a click listener; the seven fields below do
   * the same for their views, and none is read again in this class.
   */
  public View viewPeopleLayout;

  public View viewMusicLayout;

  public View viewExportTv;

  public View viewOriginPlayIv;

  public View viewPeoplePlayIv;

  public View viewMusicPlayIv;

  public View viewBackLayout;

  public View viewOnlyTitleTv;

  @UiThread
  public SplitResultActivity_ViewBinding(final SplitResultActivity target, View source) {
    View view;
    // The quoted description only appears in the message Butter Knife throws when title_tv is
    // absent or not a TextView.
    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mLoadingLayout = Utils.castView(Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.resultScroll = Utils.castView(Utils.findRequiredView(source, R.id.result_content, "field 'mResultContent'"), R.id.result_content, "field 'mResultContent'", ScrollView.class);
    target.mOriginCard = Utils.castView(Utils.findRequiredView(source, R.id.origin_card, "field 'mOriginCard'"), R.id.origin_card, "field 'mOriginCard'", LinearLayout.class);
    // One lookup serves both the field and the listener, so the same instance is cast into
    // vocalResultLayout, kept in viewPeopleLayout and given the click handler.
    view = Utils.findRequiredView(source, R.id.people_layout, "field 'mPeopleLayout' and method 'onViewClick'");
    target.vocalResultLayout = Utils.castView(view, R.id.people_layout, "field 'mPeopleLayout'", LinearLayout.class);
    viewPeopleLayout = view;
    // Butter Knife's DebouncingOnClickListener gates clicks with a flag shared by every such
    // listener. A second tap before the first is released is dropped, even on another of these
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_layout, "field 'mMusicLayout' and method 'onViewClick'");
    target.accompanimentResultLayout = Utils.castView(view, R.id.music_layout, "field 'mMusicLayout'", LinearLayout.class);
    viewMusicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_tv, "field 'mExportTv' and method 'onViewClick'");
    target.mExportTv = Utils.castView(view, R.id.export_tv, "field 'mExportTv'", GradientView.class);
    viewExportTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    target.originalNameView = Utils.castView(Utils.findRequiredView(source, R.id.origin_name_tv, "field 'mOriginNameTv'"), R.id.origin_name_tv, "field 'mOriginNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.origin_audio_iv, "field 'mOriginPlayIv' and method 'onViewClick'");
    target.originalButton = Utils.castView(view, R.id.origin_audio_iv, "field 'mOriginPlayIv'", ImageView.class);
    viewOriginPlayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_audio_iv, "field 'mPeoplePlayIv' and method 'onViewClick'");
    target.vocalButton = Utils.castView(view, R.id.people_audio_iv, "field 'mPeoplePlayIv'", ImageView.class);
    viewPeoplePlayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_audio_iv, "field 'mMusicPlayIv' and method 'onViewClick'");
    target.accompanimentButton = Utils.castView(view, R.id.music_audio_iv, "field 'mMusicPlayIv'", ImageView.class);
    viewMusicPlayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    target.mChoicePeopleIv = Utils.castView(Utils.findRequiredView(source, R.id.choice_people_iv, "field 'mChoicePeopleIv'"), R.id.choice_people_iv, "field 'mChoicePeopleIv'", ImageView.class);
    target.mChoiceMusicIv = Utils.castView(Utils.findRequiredView(source, R.id.choice_music_iv, "field 'mChoiceMusicIv'"), R.id.choice_music_iv, "field 'mChoiceMusicIv'", ImageView.class);
    // back_layout and only_title_tv get no target field; only this binding keeps them, and they
    // exist here solely to forward clicks.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.only_title_tv, "method 'onViewClick'");
    viewOnlyTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
  }

  /**
   * Changes no state, so the target's fields and every listener stay in place after it returns.
   */
  @Override
  public void unbind() {}
}
