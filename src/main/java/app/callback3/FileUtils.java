/*
 * Click listener for FeedBackActivity views. Every case of the switch, the default included, runs
 * the same steps: it forwards the click to the activity's onClick, then reports it to
 * GravityEngineAutoTrackHelper. kind therefore does not change behaviour; the activity tells the
 * source apart by the view it receives.
 */
package app.callback3;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;

public final class FileUtils implements View.OnClickListener {
    public final int kind;
    public final FeedBackActivity target;

    public FileUtils(FeedBackActivity feedBackActivity, int kind) {
        this.kind = kind;
        this.target = feedBackActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        FeedBackActivity feedBackActivity = this.target;
        switch (i) {
            case 0: {
                int mode = FeedBackActivity.defaultMode;
                // The activity handles the click before tracking runs. An exception thrown from
                // onClick skips the tracking call.
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                int mode = FeedBackActivity.defaultMode;
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                int mode = FeedBackActivity.defaultMode;
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                int mode = FeedBackActivity.defaultMode;
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                int mode = FeedBackActivity.defaultMode;
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                int mode = FeedBackActivity.defaultMode;
                feedBackActivity.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
