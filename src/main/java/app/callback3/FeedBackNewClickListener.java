package app.callback3;

import android.content.Intent;
import android.view.View;
import app.session.StoragePaths;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.baseutils.utils.PermissionRequester;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackNewActivity;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

public final class FeedBackNewClickListener
        implements View.OnClickListener {
    public final int mode;
    public final FeedBackNewActivity activity;

    public FeedBackNewClickListener(FeedBackNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        FeedBackNewActivity activity = this.activity;
        // mode picks the action: 0 closes the screen, 1 opens customer service, any other
        // value opens the detail form.
        switch (mode) {
            case 0: {
                int code = FeedBackNewActivity.defaultCode;
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                int code = FeedBackNewActivity.defaultCode;
                activity.getClass();
                // In-app customer service if enabled, else WeChat service for logged-in users
                if (app.session.AdConfigStore.getInstance().isCustomerServiceEnabled()) {
                    PermissionRequester.checkUnicornId();
                } else if (app.session.SessionManager.getCurrentUser().isValid()) {
                    activity.startActivity(new Intent(activity, WeChatServiceActivity.class));
                } else {
                    PermissionRequester.startLoginActivity(activity);
                }
                // Tracking is recorded after the action, so it still runs whichever branch is
                // taken.
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                int code = FeedBackNewActivity.defaultCode;
                activity.getClass();
                Intent intent = new Intent(activity, FeedBackDetailActivity.class);
                // The detail screen reads the "type" extra as the feedback category.
                intent.putExtra("type", "其他问题");
                activity.startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
