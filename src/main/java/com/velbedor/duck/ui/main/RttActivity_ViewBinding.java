/*
 * Connects the activity's layout views to fields of RttActivity and sends clicks on seventeen
 * views to its single onViewClicked handler. The constructor looks up each view by id in source,
 * checks its class, and assigns it to the activity. For clickable views it also keeps its own
 * reference and attaches a debouncing listener. unbind later clears those listeners through the
 * kept references, so it depends on the constructor having completed. Views that are only
 * displayed are stored on the activity and never held here.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.ui.view.RecordModeSwitchView;
import com.velbedor.duck.ui.view.RecordWaveformView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps no reference to the activity itself; only the clickable views are stored, so that unbind
 * can reach them.
 */
public class RttActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the main thread after the activity's layout is in place. Each findRequiredView
   * throws when an id is absent from source, and each castView throws when the view has another
   * class. A failure stops binding midway, with earlier fields already assigned.
   */
  @UiThread
  public RttActivity_ViewBinding(final RttActivity target, View source) {
    // The description string only feeds the exception message when the lookup or cast fails; it
    // has no effect on a successful bind.
    View inputBtn = Utils.findRequiredView(source, R.id.on_click_7, "field 'mInputBtn' and method 'onViewClicked'");
    target.mInputBtn = Utils.castView(inputBtn, R.id.on_click_7, "field 'mInputBtn'", TextView.class);
    // Stored so unbind can remove the listener; the activity's own mInputBtn points to the same
    // view.
    mInputBtnView = inputBtn;
    // DebouncingOnClickListener ignores clicks until a re-enable it posts to the view's queue has
    // run. That flag is shared by every such listener, so a rapid tap on a second button can be
    // dropped too.
    inputBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards the clicked view to the same onViewClicked, so the
        // activity must tell buttons apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Display-only view: the result goes straight to the activity field and this binder keeps
    // nothing, so unbind never touches it.
    target.mTipLl = Utils.castView(Utils.findRequiredView(source, R.id.tip_ll, "field 'mTipLl'"), R.id.tip_ll, "field 'mTipLl'", LinearLayout.class);
    target.mSegmentContainer = Utils.castView(Utils.findRequiredView(source, R.id.segment_container, "field 'mSegmentContainer'"), R.id.segment_container, "field 'mSegmentContainer'", LinearLayout.class);
    target.mSegmentScrollView = Utils.castView(Utils.findRequiredView(source, R.id.segment_scroll_view, "field 'mSegmentScrollView'"), R.id.segment_scroll_view, "field 'mSegmentScrollView'", NestedScrollView.class);
    View saveTv = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(saveTv, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    mSaveTvView = saveTv;
    saveTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View cancelTv = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(cancelTv, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    mCancelTvView = cancelTv;
    cancelTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView accepts only a GradientView here; replacing this view in the layout with another
    // class makes binding throw.
    target.mNumTv = Utils.castView(Utils.findRequiredView(source, R.id.coupon_tag_view, "field 'mNumTv'"), R.id.coupon_tag_view, "field 'mNumTv'", GradientView.class);
    // mTimeTv is typed as Chronometer, so this id must name a Chronometer element in the layout.
    target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.placeholder_text, "field 'mTimeTv'"), R.id.placeholder_text, "field 'mTimeTv'", Chronometer.class);
    target.mLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mLanguageTv'"), R.id.title, "field 'mLanguageTv'", TextView.class);
    View recordIv = Utils.findRequiredView(source, R.id.record_iv, "field 'mRecordIv' and method 'onViewClicked'");
    target.mRecordIv = Utils.castView(recordIv, R.id.record_iv, "field 'mRecordIv'", ImageView.class);
    mRecordIvView = recordIv;
    recordIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWaveView = Utils.castView(Utils.findRequiredView(source, R.id.title_view_5, "field 'mWaveView'"), R.id.title_view_5, "field 'mWaveView'", RecordWaveformView.class);
    target.mBuyHintTv = Utils.castView(Utils.findRequiredView(source, R.id.buy_hint_tv, "field 'mBuyHintTv'"), R.id.buy_hint_tv, "field 'mBuyHintTv'", TextView.class);
    target.mFeatureButtonsLl = Utils.castView(Utils.findRequiredView(source, R.id.tip_text, "field 'mFeatureButtonsLl'"), R.id.tip_text, "field 'mFeatureButtonsLl'", LinearLayout.class);
    View markBtn = Utils.findRequiredView(source, R.id.record_dialog_layout, "field 'mMarkBtn' and method 'onViewClicked'");
    // Only checks the view type; the activity keeps no field for this view
    Utils.castView(markBtn, R.id.record_dialog_layout, "field 'mMarkBtn'", LinearLayout.class);
    mMarkBtnView = markBtn;
    markBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The note, image and attachment buttons, like the mark button, have no activity field. Their
    // only stored reference is the one kept for unbind, and castView still rejects any layout
    // class other than LinearLayout.
    View noteBtn = Utils.findRequiredView(source, R.id.note_btn, "field 'mNoteBtn' and method 'onViewClicked'");
    Utils.castView(noteBtn, R.id.note_btn, "field 'mNoteBtn'", LinearLayout.class);
    mNoteBtnView = noteBtn;
    noteBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNoteCountTv = Utils.castView(Utils.findRequiredView(source, R.id.note_count_tv, "field 'mNoteCountTv'"), R.id.note_count_tv, "field 'mNoteCountTv'", TextView.class);
    View imageBtn = Utils.findRequiredView(source, R.id.image_btn, "field 'mImageBtn' and method 'onViewClicked'");
    Utils.castView(imageBtn, R.id.image_btn, "field 'mImageBtn'", LinearLayout.class);
    mImageBtnView = imageBtn;
    imageBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View attachmentBtn = Utils.findRequiredView(source, R.id.attachment_btn, "field 'mAttachmentBtn' and method 'onViewClicked'");
    Utils.castView(attachmentBtn, R.id.attachment_btn, "field 'mAttachmentBtn'", LinearLayout.class);
    mAttachmentBtnView = attachmentBtn;
    attachmentBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the FrameLayout grouping the record sources is stored; the two source labels below get
    // their own click bindings.
    target.mRecordSourceGroup = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'mRecordSourceGroup'"), R.id.tv_content, "field 'mRecordSourceGroup'", FrameLayout.class);
    // The microphone and system labels both end in onViewClicked, so the choice between them is
    // made by id in the activity.
    View sourceMicTv = Utils.findRequiredView(source, R.id.source_mic_tv, "field 'mSourceMicTv' and method 'onViewClicked'");
    target.mSourceMicTv = Utils.castView(sourceMicTv, R.id.source_mic_tv, "field 'mSourceMicTv'", TextView.class);
    mSourceMicTvView = sourceMicTv;
    sourceMicTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View sourceSystemTv = Utils.findRequiredView(source, R.id.source_system_tv, "field 'mSourceSystemTv' and method 'onViewClicked'");
    target.mSourceSystemTv = Utils.castView(sourceSystemTv, R.id.source_system_tv, "field 'mSourceSystemTv'", TextView.class);
    mSourceSystemTvView = sourceSystemTv;
    sourceSystemTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecordStateTv = Utils.castView(Utils.findRequiredView(source, R.id.record_state_tv, "field 'mRecordStateTv'"), R.id.record_state_tv, "field 'mRecordStateTv'", TextView.class);
    View moreToolsTv = Utils.findRequiredView(source, R.id.more_tools_tv, "field 'mMoreToolsTv' and method 'onViewClicked'");
    target.mMoreToolsTv = Utils.castView(moreToolsTv, R.id.more_tools_tv, "field 'mMoreToolsTv'", TextView.class);
    mMoreToolsTvView = moreToolsTv;
    moreToolsTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last among the activity fields; a layout lacking this RecordModeSwitchView fails after
    // all the earlier listeners are already attached.
    target.mRecordModeRow = Utils.castView(Utils.findRequiredView(source, R.id.price_badge, "field 'mRecordModeRow'"), R.id.price_badge, "field 'mRecordModeRow'", RecordModeSwitchView.class);
    // The six extraClickView bindings are click-only: there is no activity field and no castView,
    // so these views may be of any View class.
    extraClickViewA = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    extraClickViewA.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    extraClickViewB = Utils.findRequiredView(source, R.id.on_view_clicked_3, "method 'onViewClicked'");
    extraClickViewB.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    extraClickViewC = Utils.findRequiredView(source, R.id.on_click, "method 'onViewClicked'");
    extraClickViewC.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    extraClickViewD = Utils.findRequiredView(source, R.id.on_view_clicked_4, "method 'onViewClicked'");
    extraClickViewD.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    extraClickViewE = Utils.findRequiredView(source, R.id.on_view_clicked_9, "method 'onViewClicked'");
    extraClickViewE.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup in the constructor; once it succeeds, every field that unbind dereferences is
    // non-null.
    extraClickViewF = Utils.findRequiredView(source, R.id.send_button, "method 'onViewClicked'");
    extraClickViewF.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call at most once and only after a successful constructor. Each field is dereferenced before
   * being set to null, so a second call or a half-finished bind throws NullPointerException.
   */
  @Override
  public void unbind() {
    // Removing each listener lets the view drop the anonymous listener, which captures the
    // activity; the display-only fields on the activity are left as they are.
    mInputBtnView.setOnClickListener(null);
    mInputBtnView = null;
    mSaveTvView.setOnClickListener(null);
    mSaveTvView = null;
    mCancelTvView.setOnClickListener(null);
    mCancelTvView = null;
    mRecordIvView.setOnClickListener(null);
    mRecordIvView = null;
    mMarkBtnView.setOnClickListener(null);
    mMarkBtnView = null;
    mNoteBtnView.setOnClickListener(null);
    mNoteBtnView = null;
    mImageBtnView.setOnClickListener(null);
    mImageBtnView = null;
    mAttachmentBtnView.setOnClickListener(null);
    mAttachmentBtnView = null;
    mSourceMicTvView.setOnClickListener(null);
    mSourceMicTvView = null;
    mSourceSystemTvView.setOnClickListener(null);
    mSourceSystemTvView = null;
    mMoreToolsTvView.setOnClickListener(null);
    mMoreToolsTvView = null;
    // The click-only views are cleared in the same order: listener first, then the reference.
    extraClickViewA.setOnClickListener(null);
    extraClickViewA = null;
    extraClickViewB.setOnClickListener(null);
    extraClickViewB = null;
    extraClickViewC.setOnClickListener(null);
    extraClickViewC = null;
    extraClickViewD.setOnClickListener(null);
    extraClickViewD = null;
    extraClickViewE.setOnClickListener(null);
    extraClickViewE = null;
    extraClickViewF.setOnClickListener(null);
    extraClickViewF = null;
  }

  /**
   * These public View references mirror the clickable views found in the constructor; each one is
   * null after unbind.
   */
  public View mInputBtnView;

  public View mSaveTvView;

  public View mCancelTvView;

  public View mRecordIvView;

  public View mMarkBtnView;

  public View mNoteBtnView;

  public View mImageBtnView;

  public View mAttachmentBtnView;

  public View mSourceMicTvView;

  public View mSourceSystemTvView;

  public View mMoreToolsTvView;

  /**
   * Hold the click-only views, which have no counterpart field on the activity.
   */
  public View extraClickViewA;

  public View extraClickViewB;

  public View extraClickViewC;

  public View extraClickViewD;

  public View extraClickViewE;

  public View extraClickViewF;
}
