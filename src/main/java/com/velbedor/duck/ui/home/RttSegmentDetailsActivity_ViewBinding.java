/*
 * Binds the views of an activity's layout to fields of the target, and sends clicks from some of
 * those views to the target's onViewClicked. The constructor does all the work in one pass. For
 * each id it looks up the view in source, checks its class and assigns it to the target. For
 * clickable ids it also installs a debouncing listener and keeps the view in a field of this
 * binding. unbind later walks those kept views, removes each listener and drops the reference,
 * while the target's own view fields are set here and never cleared by this class.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The kept views let unbind reach every view that got a listener, including the ones bound only
 * for clicks, which have no field on the target.
 */
public class RttSegmentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled in unbind, so a second unbind call would throw a
   * NullPointerException on the first of these.
   */
  public View playButtonView;
  public View aiIntroActionView;
  public View meetingVipView;
  public View meetingCopyView;
  public View meetingSaveView;
  /**
   * The clickView fields hold views that are bound only to onViewClicked. unbind is the only code
   * that reads them.
   */
  public View clickView2131296492;
  public View clickView2131296978;
  public View clickView2131297004;
  public View clickView2131297100;
  public View clickView2131297011;
  public View clickView2131297150;
  public View clickView2131296985;
  public View clickView2131297117;
  public View clickView2131297134;
  public View clickView2131297126;
  public View clickView2131297138;
  public View clickView2131297130;
  public View clickView2131297145;
  public View clickView2131297144;

  /**
   * Must run on the main thread, since it sets listeners on views. findRequiredView throws
   * IllegalStateException, naming the field or method from its description string, when the id is
   * not in source. castView throws when the view is not the expected class. So a layout change
   * that removes or retypes a view fails here, leaving the target partly bound and any listeners
   * already installed in place.
   */
  @UiThread
  public RttSegmentDetailsActivity_ViewBinding(RttSegmentDetailsActivity target, View source) {
    // The id each field reads from decides which view that field holds, whatever the field and id
    // names suggest, so the pairs must be changed together with the layout.
    target.mSegmentContainer = Utils.castView(Utils.findRequiredView(source, R.id.segment_container, "field 'mSegmentContainer'"), R.id.segment_container, "field 'mSegmentContainer'", LinearLayout.class);
    target.mEmptyTv = Utils.castView(Utils.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'"), R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.seekbar = Utils.castView(Utils.findRequiredView(source, R.id.negative_button, "field 'seekbar'"), R.id.negative_button, "field 'seekbar'", SeekBar.class);
    target.mDurTv = Utils.castView(Utils.findRequiredView(source, R.id.dur_tv, "field 'mDurTv'"), R.id.dur_tv, "field 'mDurTv'", TextView.class);
    target.mTotalDurTv = Utils.castView(Utils.findRequiredView(source, R.id.section_title, "field 'mTotalDurTv'"), R.id.section_title, "field 'mTotalDurTv'", TextView.class);
    target.mPlayIcon = Utils.castView(Utils.findRequiredView(source, R.id.play_icon, "field 'mPlayIcon'"), R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    // For views that have both a field and a click handler, the view is looked up once. The same
    // reference is then used for the cast, the binding field and the listener.
    View view = Utils.findRequiredView(source, R.id.share_button_2, "field 'mPlayButton' and method 'onViewClicked'");
    target.mPlayButton = Utils.castView(view, R.id.share_button_2, "field 'mPlayButton'", FrameLayout.class);
    playButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before its shared enabled flag is
    // reset on the next main-thread pass. A quick double tap on this or any other bound view
    // therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        // Every listener here forwards to the same onViewClicked with the clicked view, so the
        // target has to tell the buttons apart by that view, for example by its id.
        target.onViewClicked(view);
      }
    });
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitleTv'"), R.id.title, "field 'mTitleTv'", TextView.class);
    target.mPlayTriangleIv = Utils.castView(Utils.findRequiredView(source, R.id.play_triangle_iv, "field 'mPlayTriangleIv'"), R.id.play_triangle_iv, "field 'mPlayTriangleIv'", ImageView.class);
    target.mRealtimeContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.realtime_content_layout, "field 'mRealtimeContentLayout'"), R.id.realtime_content_layout, "field 'mRealtimeContentLayout'", LinearLayout.class);
    target.mPlaceholderContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.placeholder_content_layout, "field 'mPlaceholderContentLayout'"), R.id.placeholder_content_layout, "field 'mPlaceholderContentLayout'", FrameLayout.class);
    target.mAudioPlayerLayout = Utils.castView(Utils.findRequiredView(source, R.id.audio_player_layout, "field 'mAudioPlayerLayout'"), R.id.audio_player_layout, "field 'mAudioPlayerLayout'", LinearLayout.class);
    target.mTabRealtimeTv = Utils.castView(Utils.findRequiredView(source, R.id.status_text, "field 'mTabRealtimeTv'"), R.id.status_text, "field 'mTabRealtimeTv'", TextView.class);
    target.mTabRealtimeIcon = Utils.castView(Utils.findRequiredView(source, R.id.export_button, "field 'mTabRealtimeIcon'"), R.id.export_button, "field 'mTabRealtimeIcon'", ImageView.class);
    target.mTabMeetingTv = Utils.castView(Utils.findRequiredView(source, R.id.bottom_bar, "field 'mTabMeetingTv'"), R.id.bottom_bar, "field 'mTabMeetingTv'", TextView.class);
    target.mTabMeetingIcon = Utils.castView(Utils.findRequiredView(source, R.id.login_hint, "field 'mTabMeetingIcon'"), R.id.login_hint, "field 'mTabMeetingIcon'", ImageView.class);
    target.mTabTodoTv = Utils.castView(Utils.findRequiredView(source, R.id.header_title, "field 'mTabTodoTv'"), R.id.header_title, "field 'mTabTodoTv'", TextView.class);
    target.mTabTodoIcon = Utils.castView(Utils.findRequiredView(source, R.id.action_button_2, "field 'mTabTodoIcon'"), R.id.action_button_2, "field 'mTabTodoIcon'", ImageView.class);
    target.mTabPolishTv = Utils.castView(Utils.findRequiredView(source, R.id.tab_polish_tv, "field 'mTabPolishTv'"), R.id.tab_polish_tv, "field 'mTabPolishTv'", TextView.class);
    target.mTabPolishIcon = Utils.castView(Utils.findRequiredView(source, R.id.tab_polish_icon, "field 'mTabPolishIcon'"), R.id.tab_polish_icon, "field 'mTabPolishIcon'", ImageView.class);
    // The four indicator views are taken as plain View with no castView, so any view class at
    // those ids is accepted.
    target.mTabRealtimeIndicator = Utils.findRequiredView(source, R.id.loading_icon, "field 'mTabRealtimeIndicator'");
    target.mTabMeetingIndicator = Utils.findRequiredView(source, R.id.count_view, "field 'mTabMeetingIndicator'");
    target.mTabTodoIndicator = Utils.findRequiredView(source, R.id.counter_view, "field 'mTabTodoIndicator'");
    target.mTabPolishIndicator = Utils.findRequiredView(source, R.id.intro_layout, "field 'mTabPolishIndicator'");
    target.mMeetingContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.meeting_content_layout, "field 'mMeetingContentLayout'"), R.id.meeting_content_layout, "field 'mMeetingContentLayout'", LinearLayout.class);
    target.mAiIntroLayout = Utils.castView(Utils.findRequiredView(source, R.id.ai_intro_layout, "field 'mAiIntroLayout'"), R.id.ai_intro_layout, "field 'mAiIntroLayout'", LinearLayout.class);
    target.mAiIntroIconIv = Utils.castView(Utils.findRequiredView(source, R.id.ai_intro_icon_iv, "field 'mAiIntroIconIv'"), R.id.ai_intro_icon_iv, "field 'mAiIntroIconIv'", ImageView.class);
    target.mAiIntroTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.ai_intro_title_tv, "field 'mAiIntroTitleTv'"), R.id.ai_intro_title_tv, "field 'mAiIntroTitleTv'", TextView.class);
    target.mAiIntroDescTv = Utils.castView(Utils.findRequiredView(source, R.id.badge_view, "field 'mAiIntroDescTv'"), R.id.badge_view, "field 'mAiIntroDescTv'", TextView.class);
    // Reusing the local view variable is harmless because the previous view is already stored in
    // playButtonView.
    view = Utils.findRequiredView(source, R.id.ai_intro_action_btn, "field 'mAiIntroActionBtn' and method 'onViewClicked'");
    target.mAiIntroActionBtn = Utils.castView(view, R.id.ai_intro_action_btn, "field 'mAiIntroActionBtn'", TextView.class);
    aiIntroActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    // The scroll view is looked up and type-checked but not kept on the target
    Utils.castView(Utils.findRequiredView(source, R.id.meeting_scroll_view, "field 'mMeetingScrollView'"), R.id.meeting_scroll_view, "field 'mMeetingScrollView'", ScrollView.class);
    target.mMeetingLoadingLayout = Utils.castView(Utils.findRequiredView(source, R.id.meeting_loading_layout, "field 'mMeetingLoadingLayout'"), R.id.meeting_loading_layout, "field 'mMeetingLoadingLayout'", LinearLayout.class);
    target.mMeetingLoadingIv = Utils.castView(Utils.findRequiredView(source, R.id.renew_hint, "field 'mMeetingLoadingIv'"), R.id.renew_hint, "field 'mMeetingLoadingIv'", ImageView.class);
    target.mMeetingLoadingTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_loading_tv, "field 'mMeetingLoadingTv'"), R.id.meeting_loading_tv, "field 'mMeetingLoadingTv'", TextView.class);
    target.mMeetingResultLayout = Utils.castView(Utils.findRequiredView(source, R.id.meeting_result_layout, "field 'mMeetingResultLayout'"), R.id.meeting_result_layout, "field 'mMeetingResultLayout'", LinearLayout.class);
    target.mMeetingResultTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_result_tv, "field 'mMeetingResultTv'"), R.id.meeting_result_tv, "field 'mMeetingResultTv'", TextView.class);
    target.mMeetingVipPreviewLayout = Utils.castView(Utils.findRequiredView(source, R.id.play_button, "field 'mMeetingVipPreviewLayout'"), R.id.play_button, "field 'mMeetingVipPreviewLayout'", FrameLayout.class);
    target.mMeetingVipPreviewTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_vip_preview_title_tv, "field 'mMeetingVipPreviewTitleTv'"), R.id.meeting_vip_preview_title_tv, "field 'mMeetingVipPreviewTitleTv'", TextView.class);
    target.mMeetingVipPreviewTv = Utils.castView(Utils.findRequiredView(source, R.id.check_view, "field 'mMeetingVipPreviewTv'"), R.id.check_view, "field 'mMeetingVipPreviewTv'", TextView.class);
    target.mMeetingVipTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_vip_title_tv, "field 'mMeetingVipTitleTv'"), R.id.meeting_vip_title_tv, "field 'mMeetingVipTitleTv'", TextView.class);
    target.mMeetingVipCardLayout = Utils.castView(Utils.findRequiredView(source, R.id.close_image, "field 'mMeetingVipCardLayout'"), R.id.close_image, "field 'mMeetingVipCardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mMeetingVipBtn' and method 'onViewClicked'");
    target.mMeetingVipBtn = Utils.castView(view, R.id.avatar_view, "field 'mMeetingVipBtn'", TextView.class);
    meetingVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    target.mMeetingResultFooterLayout = Utils.castView(Utils.findRequiredView(source, R.id.meeting_result_footer_layout, "field 'mMeetingResultFooterLayout'"), R.id.meeting_result_footer_layout, "field 'mMeetingResultFooterLayout'", LinearLayout.class);
    target.mMeetingResultHintTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_result_hint_tv, "field 'mMeetingResultHintTv'"), R.id.meeting_result_hint_tv, "field 'mMeetingResultHintTv'", TextView.class);
    target.mMeetingResultCountTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_result_count_tv, "field 'mMeetingResultCountTv'"), R.id.meeting_result_count_tv, "field 'mMeetingResultCountTv'", TextView.class);
    target.mMeetingActionLayout = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'mMeetingActionLayout'"), R.id.iv_back, "field 'mMeetingActionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.meeting_copy_btn, "field 'mMeetingCopyBtn' and method 'onViewClicked'");
    target.mMeetingCopyBtn = Utils.castView(view, R.id.meeting_copy_btn, "field 'mMeetingCopyBtn'", TextView.class);
    meetingCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    // This is the last of the five views bound both to a target field and to the click handler.
    view = Utils.findRequiredView(source, R.id.meeting_save_btn, "field 'mMeetingSaveBtn' and method 'onViewClicked'");

    target.mMeetingSaveBtn = Utils.castView(view, R.id.meeting_save_btn, "field 'mMeetingSaveBtn'", TextView.class);
    meetingSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    // From here on the views get only a click listener. The description string mentions only the
    // method, no target field is set, and the clickView field is the only reference this class
    // keeps.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    clickView2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_layout, "method 'onViewClicked'");
    clickView2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked_2, "method 'onViewClicked'");
    clickView2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_btn, "method 'onViewClicked'");
    clickView2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_panel, "method 'onViewClicked'");
    clickView2131297011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_text, "method 'onViewClicked'");
    clickView2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked, "method 'onViewClicked'");
    clickView2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked_5, "method 'onViewClicked'");
    clickView2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_layout, "method 'onViewClicked'");
    clickView2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked_6, "method 'onViewClicked'");
    clickView2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_footer, "method 'onViewClicked'");
    clickView2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked_7, "method 'onViewClicked'");
    clickView2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_layout, "method 'onViewClicked'");
    clickView2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_view_clicked_8, "method 'onViewClicked'");
    clickView2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Each pair detaches the listener first and then nulls the field. In the reverse order,
    // setOnClickListener would be called on null and throw.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    aiIntroActionView.setOnClickListener(null);
    aiIntroActionView = null;
    meetingVipView.setOnClickListener(null);
    meetingVipView = null;
    meetingCopyView.setOnClickListener(null);
    meetingCopyView = null;
    meetingSaveView.setOnClickListener(null);
    meetingSaveView = null;
    clickView2131296492.setOnClickListener(null);
    clickView2131296492 = null;
    clickView2131296978.setOnClickListener(null);
    clickView2131296978 = null;
    clickView2131297004.setOnClickListener(null);
    clickView2131297004 = null;
    clickView2131297100.setOnClickListener(null);
    clickView2131297100 = null;
    clickView2131297011.setOnClickListener(null);
    clickView2131297011 = null;
    clickView2131297150.setOnClickListener(null);
    clickView2131297150 = null;
    clickView2131296985.setOnClickListener(null);
    clickView2131296985 = null;
    clickView2131297117.setOnClickListener(null);
    clickView2131297117 = null;
    clickView2131297134.setOnClickListener(null);
    clickView2131297134 = null;
    clickView2131297126.setOnClickListener(null);
    clickView2131297126 = null;
    clickView2131297138.setOnClickListener(null);
    clickView2131297138 = null;
    clickView2131297130.setOnClickListener(null);
    clickView2131297130 = null;
    clickView2131297145.setOnClickListener(null);
    clickView2131297145 = null;
    clickView2131297144.setOnClickListener(null);
    // After this every kept field is null, so the binding cannot be unbound again. Binding the
    // next source view needs a new instance.
    clickView2131297144 = null;
  }

}
