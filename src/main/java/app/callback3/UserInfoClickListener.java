package app.callback3;

import android.view.View;
import app.model.UserData;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;

public final class UserInfoClickListener
        implements View.OnClickListener {
    public final int mode;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        UserInfoActivity activity = this.activity;
        switch (mode) {
            case 0: {
                UserData currentUser = UserInfoActivity.userInfo;
                activity.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                UserData currentUser = UserInfoActivity.userInfo;
                activity.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
