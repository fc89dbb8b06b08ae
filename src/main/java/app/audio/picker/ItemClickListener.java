/*
 * Click handler for the two entries on the WeChat launch screen; whatever its type, a click asks
 * the fragment to open WeChat and then reports the click to the GravityEngine auto-track helper.
 */
package app.audio.picker;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ItemClickListener implements View.OnClickListener {
    public final WechatLaunchFragment target;
    /**
     * Tells the two views apart, but onClick runs the same steps for every value.
     */
    public final int type;

    public ItemClickListener(WechatLaunchFragment wechatLaunchFragment, int type) {
        this.type = type;
        this.target = wechatLaunchFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int defaultType = WechatLaunchFragment.defaultType;
                // openWechat may return without launching anything, but the click is tracked
                // either way.
                this.target.openWechat();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int defaultType2 = WechatLaunchFragment.defaultType;
                this.target.openWechat();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
