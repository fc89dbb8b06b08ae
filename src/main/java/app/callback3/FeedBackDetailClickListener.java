package app.callback3;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;

public final class FeedBackDetailClickListener
        implements View.OnClickListener {
    public final int mode;
    public final FeedBackDetailActivity activity;

    public FeedBackDetailClickListener(FeedBackDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        FeedBackDetailActivity activity = this.activity;
        // All modes do the same thing: hand the click to the activity and record it for
        // tracking.
        switch (mode) {
            case 0: {
                int code = FeedBackDetailActivity.defaultCode;
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                int code = FeedBackDetailActivity.defaultCode;
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                int code = FeedBackDetailActivity.defaultCode;
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
