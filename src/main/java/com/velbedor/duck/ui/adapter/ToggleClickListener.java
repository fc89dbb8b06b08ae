/*
 * Handles two kinds of clicks inside a thinking row, chosen by mode. Mode 0 forwards to the
 * adapter's onClear callback when one is set. Any other mode toggles the thinking content, its
 * divider, the arrow rotation and the clicked view's selected state together. Every click is then
 * tracked.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import com.velbedor.duck.ui.home.creater.OnStreamChatListener;

/**
 * 切换点击监听器
 * mode=0 触发 onClear；其它 mode 切换选中状态（图标旋转、内容显隐）
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final ThinkingItemHolder host;
    public final int mode;

    /**
     * 创建切换点击监听器
     */
    public ToggleClickListener(ThinkingItemHolder holder, int i) {
        this.mode = i;
        this.host = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A null callback makes the click a no-op apart from tracking.
                OnStreamChatListener callback = host.adapter.streamingStopListener;
                if (callback != null) {
                    callback.onClear();
                }
                break;
            default:
                // 切换收起/展开状态
                boolean z = host.thinkingView.getVisibility() != View.VISIBLE;
                view.setSelected(z);
                host.expandIcon.setRotation(z ? 0 : 180);
                host.thinkingView.setVisibility(z ? View.VISIBLE : View.GONE);
                host.thinkingDivider.setVisibility(z ? View.VISIBLE : View.GONE);
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
