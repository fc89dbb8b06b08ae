/*
 * Turns a Runnable into a click listener. Each click runs the action and then reports the clicked
 * view to GravityEngineAutoTrackHelper.trackViewOnClick, whatever kind is.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * 点击事件监听器
 */
public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable action;
    public final int kind;

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // The action runs before tracking, so if it throws, the click is never tracked.
                action.run();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            }
            default -> {
                action.run();
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
