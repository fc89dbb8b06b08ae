/*
 * Forwards each click on the bind-mobile screen to the activity's own click handler and then
 * reports it to the GravityEngine auto-track helper. Several views can share this class, told
 * apart by the type given at construction, but every branch currently runs the same two calls.
 */
package app.callback3;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.usercenter.BindMobileActivity;

public final class BindMobileClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value other than 0, 1 or 2 goes to the default
     * branch.
     */
    public final int type;
    public final BindMobileActivity activity;

    public BindMobileClickListener(BindMobileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = BindMobileActivity.defaultFlag;
                // The activity handles the click before tracking is reported, so a throw from
                // onViewClicked skips the tracking call.
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                int i2 = BindMobileActivity.defaultFlag;
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                int i3 = BindMobileActivity.defaultFlag;
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                int i4 = BindMobileActivity.defaultFlag;
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
