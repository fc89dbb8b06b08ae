/*
 * Forwards every click to WeChatServiceActivity.onViewClicked, whatever the mode, and then reports
 * it to the tracking helper.
 */
package app.callback3;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

/**
 * Click listener for WeChatServiceActivity; every mode forwards the click to
 * the activity and tracks it.
 */
public final class WeChatClickListener implements View.OnClickListener {

    private final int mode;
    private final WeChatServiceActivity activity;

    public WeChatClickListener(WeChatServiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All listed cases and default share one body, so the mode value never changes the
        // behaviour.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default:
                activity.onViewClicked(v);
                break;
        }
        // Tracking runs after the activity has handled the click, once per click.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
