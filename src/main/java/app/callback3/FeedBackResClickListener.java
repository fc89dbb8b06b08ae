package app.callback3;

import android.app.Activity;
import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.main.usercenter.FeedBackResActivity;

public final class FeedBackResClickListener
        implements View.OnClickListener {
    public final int mode;
    public final FeedBackResActivity activity;

    public FeedBackResClickListener(FeedBackResActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        Activity activity = this.activity;
        // Every mode closes the screen.
        switch (mode) {
            case 0: {
                int code = FeedBackResActivity.defaultCode;
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                int code = FeedBackResActivity.defaultCode;
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
