/*
 * caseId 0 opens tab 0 of the hosting RttSegmentDetailsActivity. caseId 1 resets the tab's result
 * state and then either requests a result or decides why it cannot. Any other value opens an edit
 * dialog titled for adding a to-do item. The target's fields are read and written directly, so
 * this listener depends on them being reachable.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * One click listener shared by several views of an AI result tab (ActionListener); caseId picks the action and
 * every branch ends by reporting the click to the tracking helper.
 */
public final class RecognizeClickListener implements View.OnClickListener {
    public final int caseId;
    public final ActionListener target;

    public RecognizeClickListener(final ActionListener target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int caseId = this.caseId;

        switch (caseId) {
            case 0: {
                final ActionListener t = this.target;
                // The host activity can be null while the fragment is detached, so the transcript
                // tab is only opened when one is present.
                if (t.mHostActivity != null) {
                    ((RttSegmentDetailsActivity) t.mHostActivity).switchTab(0);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                final ActionListener t = this.target;
                // When the host activity or the fragment view is gone, case 1 does nothing except
                // track the click.
                if (t.mHostActivity != null && t.getView() != null) {
                    final ActionListener t2 = this.target;
                    // Error text, terminal flag and accumulated result are cleared before any new
                    // attempt, so output from an earlier run does not mix into the next.
                    t2.mErrorMessage = "";
                    t2.mTerminalState = false;
                    t2.mResultBuilder.setLength(0);
                    // Without a transcript, there are three outcomes. A finished transcription
                    // shows an error. A resolved audio path that passes util.AppUtils.isFile2
                    // moves the state to 0. Otherwise an audio error is shown.
                    if (!this.target.hasTranscript()) {
                        if (((RttSegmentDetailsActivity) this.target.mHostActivity).isTranscriptFinished()) {
                            this.target.showError("未识别到内容，请重新转写后再试");
                        } else if (util.AppUtils.isFile2(((RttSegmentDetailsActivity) this.target.mHostActivity).resolveAudioPath())) {
                            this.target.updateState(0);
                        } else {
                            this.target.showError("无法开始识别，请检查音频文件后重试");
                        }
                    } else {
                        final ActionListener t3 = this.target;
                        // mIntroConfirmed is set before requestResult runs, so the request always
                        // sees it as true.
                        t3.mIntroConfirmed = true;
                        t3.requestResult();
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                // Unlike cases 0 and 1, this branch does not check mHostActivity before acting.
                final ActionListener t = this.target;
                t.showEditDialog("添加待办事项", "", new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(4, t));
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
