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
 * Wires the views of one RttSegmentDetailsActivity layout into the activity's fields and routes
 * every clickable view to the single target.onViewClicked(View) handler. unbind() must run before
 * the activity is released, or the click listeners keep the activity reachable through their
 * captured target.
 */
public class RttSegmentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Each view that gets a click listener is held here so that unbind() can detach the listener
   * again. Views that are only assigned to target fields are not held, because they have no
   * listener to remove.
   */
  public View playButtonView;
  public View aiIntroActionView;
  public View meetingVipView;
  public View meetingCopyView;
  public View meetingSaveView;
  /**
   * These views have no field on the target and exist only to receive clicks. The field name
   * carries the view id so that each id has exactly one holder; the handler tells them apart by
   * the view passed in.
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
   * Must run on the UI thread, because it sets listeners on live views. Every lookup is required,
   * so the layout in source must contain every id below. A missing id or a view of the wrong class
   * throws partway through, and the target is then left half-bound with some listeners already
   * attached.
   */
  @UiThread
  public RttSegmentDetailsActivity_ViewBinding(RttSegmentDetailsActivity target, View source) {
    // The descriptive string is used only in the exception message when the id is missing or the
    // cast fails. Keep it in step with the field name so that failures point to the right field.
    target.mSegmentContainer = Utils.castView(Utils.findRequiredView(source, 2131297109, "field 'mSegmentContainer'"), 2131297109, "field 'mSegmentContainer'", LinearLayout.class);
    target.mEmptyTv = Utils.castView(Utils.findRequiredView(source, 2131296999, "field 'mEmptyTv'"), 2131296999, "field 'mEmptyTv'", TextView.class);
    target.seekbar = Utils.castView(Utils.findRequiredView(source, 2131297416, "field 'seekbar'"), 2131297416, "field 'seekbar'", SeekBar.class);
    target.mDurTv = Utils.castView(Utils.findRequiredView(source, 2131296996, "field 'mDurTv'"), 2131296996, "field 'mDurTv'", TextView.class);
    target.mTotalDurTv = Utils.castView(Utils.findRequiredView(source, 2131297149, "field 'mTotalDurTv'"), 2131297149, "field 'mTotalDurTv'", TextView.class);
    target.mPlayIcon = Utils.castView(Utils.findRequiredView(source, 2131297082, "field 'mPlayIcon'"), 2131297082, "field 'mPlayIcon'", ImageView.class);
    // The same View instance is used three times: cast into the target field, kept for unbind(),
    // and given the listener. Fetching it once keeps all three pointing at the same object.
    View view = Utils.findRequiredView(source, 2131297083, "field 'mPlayButton' and method 'onViewClicked'");
    target.mPlayButton = Utils.castView(view, 2131297083, "field 'mPlayButton'", FrameLayout.class);
    playButtonView = view;
    // The listener captures target, which the constructor takes as a parameter and never stores.
    // After unbind() clears the listeners, nothing in this class references the activity any more.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        // All clickable views share onViewClicked, so the handler must branch on the clicked view
        // or its id. Adding a clickable view here without a matching branch there makes the click
        // do nothing.
        target.onViewClicked(view);
      }
    });
    // This id comes from R.id.title, not from a numeric literal like the others, so it resolves
    // through the R class imported above.
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitleTv'"), R.id.title, "field 'mTitleTv'", TextView.class);
    target.mPlayTriangleIv = Utils.castView(Utils.findRequiredView(source, 2131297086, "field 'mPlayTriangleIv'"), 2131297086, "field 'mPlayTriangleIv'", ImageView.class);
    target.mRealtimeContentLayout = Utils.castView(Utils.findRequiredView(source, 2131297090, "field 'mRealtimeContentLayout'"), 2131297090, "field 'mRealtimeContentLayout'", LinearLayout.class);
    target.mPlaceholderContentLayout = Utils.castView(Utils.findRequiredView(source, 2131297081, "field 'mPlaceholderContentLayout'"), 2131297081, "field 'mPlaceholderContentLayout'", FrameLayout.class);
    target.mAudioPlayerLayout = Utils.castView(Utils.findRequiredView(source, 2131296943, "field 'mAudioPlayerLayout'"), 2131296943, "field 'mAudioPlayerLayout'", LinearLayout.class);
    target.mTabRealtimeTv = Utils.castView(Utils.findRequiredView(source, 2131297135, "field 'mTabRealtimeTv'"), 2131297135, "field 'mTabRealtimeTv'", TextView.class);
    target.mTabRealtimeIcon = Utils.castView(Utils.findRequiredView(source, 2131297132, "field 'mTabRealtimeIcon'"), 2131297132, "field 'mTabRealtimeIcon'", ImageView.class);
    target.mTabMeetingTv = Utils.castView(Utils.findRequiredView(source, 2131297127, "field 'mTabMeetingTv'"), 2131297127, "field 'mTabMeetingTv'", TextView.class);
    target.mTabMeetingIcon = Utils.castView(Utils.findRequiredView(source, 2131297124, "field 'mTabMeetingIcon'"), 2131297124, "field 'mTabMeetingIcon'", ImageView.class);
    target.mTabTodoTv = Utils.castView(Utils.findRequiredView(source, 2131297139, "field 'mTabTodoTv'"), 2131297139, "field 'mTabTodoTv'", TextView.class);
    target.mTabTodoIcon = Utils.castView(Utils.findRequiredView(source, 2131297136, "field 'mTabTodoIcon'"), 2131297136, "field 'mTabTodoIcon'", ImageView.class);
    target.mTabPolishTv = Utils.castView(Utils.findRequiredView(source, 2131297131, "field 'mTabPolishTv'"), 2131297131, "field 'mTabPolishTv'", TextView.class);
    target.mTabPolishIcon = Utils.castView(Utils.findRequiredView(source, 2131297128, "field 'mTabPolishIcon'"), 2131297128, "field 'mTabPolishIcon'", ImageView.class);
    // The tab indicators are stored as plain View with no cast, so any view class in the layout is
    // accepted for these ids.
    target.mTabRealtimeIndicator = Utils.findRequiredView(source, 2131297133, "field 'mTabRealtimeIndicator'");
    target.mTabMeetingIndicator = Utils.findRequiredView(source, 2131297125, "field 'mTabMeetingIndicator'");
    target.mTabTodoIndicator = Utils.findRequiredView(source, 2131297137, "field 'mTabTodoIndicator'");
    target.mTabPolishIndicator = Utils.findRequiredView(source, 2131297129, "field 'mTabPolishIndicator'");
    target.mMeetingContentLayout = Utils.castView(Utils.findRequiredView(source, 2131297031, "field 'mMeetingContentLayout'"), 2131297031, "field 'mMeetingContentLayout'", LinearLayout.class);
    target.mAiIntroLayout = Utils.castView(Utils.findRequiredView(source, 2131296926, "field 'mAiIntroLayout'"), 2131296926, "field 'mAiIntroLayout'", LinearLayout.class);
    target.mAiIntroIconIv = Utils.castView(Utils.findRequiredView(source, 2131296925, "field 'mAiIntroIconIv'"), 2131296925, "field 'mAiIntroIconIv'", ImageView.class);
    target.mAiIntroTitleTv = Utils.castView(Utils.findRequiredView(source, 2131296927, "field 'mAiIntroTitleTv'"), 2131296927, "field 'mAiIntroTitleTv'", TextView.class);
    target.mAiIntroDescTv = Utils.castView(Utils.findRequiredView(source, 2131296924, "field 'mAiIntroDescTv'"), 2131296924, "field 'mAiIntroDescTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131296922, "field 'mAiIntroActionBtn' and method 'onViewClicked'");
    target.mAiIntroActionBtn = Utils.castView(view, 2131296922, "field 'mAiIntroActionBtn'", TextView.class);
    aiIntroActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    // The scroll view is looked up and type-checked but not kept on the target
    Utils.castView(Utils.findRequiredView(source, 2131297043, "field 'mMeetingScrollView'"), 2131297043, "field 'mMeetingScrollView'", ScrollView.class);
    target.mMeetingLoadingLayout = Utils.castView(Utils.findRequiredView(source, 2131297035, "field 'mMeetingLoadingLayout'"), 2131297035, "field 'mMeetingLoadingLayout'", LinearLayout.class);
    target.mMeetingLoadingIv = Utils.castView(Utils.findRequiredView(source, 2131297034, "field 'mMeetingLoadingIv'"), 2131297034, "field 'mMeetingLoadingIv'", ImageView.class);
    target.mMeetingLoadingTv = Utils.castView(Utils.findRequiredView(source, 2131297036, "field 'mMeetingLoadingTv'"), 2131297036, "field 'mMeetingLoadingTv'", TextView.class);
    target.mMeetingResultLayout = Utils.castView(Utils.findRequiredView(source, 2131297040, "field 'mMeetingResultLayout'"), 2131297040, "field 'mMeetingResultLayout'", LinearLayout.class);
    target.mMeetingResultTv = Utils.castView(Utils.findRequiredView(source, 2131297041, "field 'mMeetingResultTv'"), 2131297041, "field 'mMeetingResultTv'", TextView.class);
    target.mMeetingVipPreviewLayout = Utils.castView(Utils.findRequiredView(source, 2131297046, "field 'mMeetingVipPreviewLayout'"), 2131297046, "field 'mMeetingVipPreviewLayout'", FrameLayout.class);
    target.mMeetingVipPreviewTitleTv = Utils.castView(Utils.findRequiredView(source, 2131297049, "field 'mMeetingVipPreviewTitleTv'"), 2131297049, "field 'mMeetingVipPreviewTitleTv'", TextView.class);
    target.mMeetingVipPreviewTv = Utils.castView(Utils.findRequiredView(source, 2131297050, "field 'mMeetingVipPreviewTv'"), 2131297050, "field 'mMeetingVipPreviewTv'", TextView.class);
    target.mMeetingVipTitleTv = Utils.castView(Utils.findRequiredView(source, 2131297051, "field 'mMeetingVipTitleTv'"), 2131297051, "field 'mMeetingVipTitleTv'", TextView.class);
    target.mMeetingVipCardLayout = Utils.castView(Utils.findRequiredView(source, 2131297045, "field 'mMeetingVipCardLayout'"), 2131297045, "field 'mMeetingVipCardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131297044, "field 'mMeetingVipBtn' and method 'onViewClicked'");
    target.mMeetingVipBtn = Utils.castView(view, 2131297044, "field 'mMeetingVipBtn'", TextView.class);
    meetingVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    target.mMeetingResultFooterLayout = Utils.castView(Utils.findRequiredView(source, 2131297038, "field 'mMeetingResultFooterLayout'"), 2131297038, "field 'mMeetingResultFooterLayout'", LinearLayout.class);
    target.mMeetingResultHintTv = Utils.castView(Utils.findRequiredView(source, 2131297039, "field 'mMeetingResultHintTv'"), 2131297039, "field 'mMeetingResultHintTv'", TextView.class);
    target.mMeetingResultCountTv = Utils.castView(Utils.findRequiredView(source, 2131297037, "field 'mMeetingResultCountTv'"), 2131297037, "field 'mMeetingResultCountTv'", TextView.class);
    target.mMeetingActionLayout = Utils.castView(Utils.findRequiredView(source, 2131297029, "field 'mMeetingActionLayout'"), 2131297029, "field 'mMeetingActionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131297032, "field 'mMeetingCopyBtn' and method 'onViewClicked'");
    target.mMeetingCopyBtn = Utils.castView(view, 2131297032, "field 'mMeetingCopyBtn'", TextView.class);
    meetingCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297042, "field 'mMeetingSaveBtn' and method 'onViewClicked'");

    target.mMeetingSaveBtn = Utils.castView(view, 2131297042, "field 'mMeetingSaveBtn'", TextView.class);
    meetingSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    // From here on, each id is bound for its click only. The "method 'onViewClicked'" text is the
    // message if the view is missing.
    view = Utils.findRequiredView(source, 2131296492, "method 'onViewClicked'");
    clickView2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131296978, "method 'onViewClicked'");
    clickView2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297004, "method 'onViewClicked'");
    clickView2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297100, "method 'onViewClicked'");
    clickView2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297011, "method 'onViewClicked'");
    clickView2131297011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297150, "method 'onViewClicked'");
    clickView2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131296985, "method 'onViewClicked'");
    clickView2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297117, "method 'onViewClicked'");
    clickView2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297134, "method 'onViewClicked'");
    clickView2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297126, "method 'onViewClicked'");
    clickView2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297138, "method 'onViewClicked'");
    clickView2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297130, "method 'onViewClicked'");
    clickView2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297145, "method 'onViewClicked'");
    clickView2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297144, "method 'onViewClicked'");
    clickView2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){

        target.onViewClicked(view);
      }
    });
  }

  /**
   * Callers must call through to this method when they override it. It may run only once after the
   * constructor: every held view is dereferenced without a null check, so a second call throws
   * NullPointerException on the first line.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Removing the listener first, then dropping the reference, breaks the chain from the view to
    // the listener to the activity. The views on the target itself are left assigned.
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
    // The click-only views follow the same clear-then-null order as the field-backed ones above. A
    // new click-only id needs a field, an assignment in the constructor and a pair of lines here.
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
    clickView2131297144 = null;
  }

}
