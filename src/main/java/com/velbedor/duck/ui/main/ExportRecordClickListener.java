/*
 * Turns each button click on the export screen into the same two steps: the owning activity's
 * onViewClicked handles the view, then the click is recorded with GravityEngineAutoTrackHelper.
 * Every action value, including ones outside 0 to 5, takes these same steps.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ExportRecordClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The activity that receives clicks; the listener holds a strong reference to it for as long
     * as a view keeps the listener.
     */
    public final ExportRecordActivity owner;

    public ExportRecordClickListener(ExportRecordActivity target, int action) {
        this.action = action;
        this.owner = target;
    }

    @Override
    public final void onClick(View view) {
        // The branches are identical, so the action code only tells listeners apart and does not
        // change behaviour; onViewClicked is left to tell buttons apart by the view passed in.
        switch (action) {
            case 0: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                // Handling runs before tracking, so an exception thrown by onViewClicked means the
                // click is not recorded.
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 5: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                int unused = ExportRecordActivity.DEFAULT_TEXT_ONLY;
                owner.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
