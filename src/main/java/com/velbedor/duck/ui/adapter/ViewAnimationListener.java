/*
 * Animation callbacks that act according to kind. Kind 0 hides a view when its animation ends, and
 * any other kind advances a frame-cycling animation state on each repeat and resets rotation on
 * start. The target and view fields are cast per kind, so the kind passed to the constructor must
 * match the objects supplied.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;
    /**
     * A View for kind 0, otherwise the AnimationState advanced on each repeat.
     */
    public final Object view;

    public ViewAnimationListener(Object target, Object view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                View endedView = (View) this.view;
                endedView.setVisibility(View.GONE);
                // Alpha goes back to 1 after hiding, so the view is fully opaque when it is next
                // made visible.
                endedView.setAlpha(1.0F);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            default:
                AnimationHelper.AnimationState state = (AnimationHelper.AnimationState) this.view;
                state.previousOffset = state.currentOffset;
                float offset = state.scrollOffset;
                state.savedOffset = offset;
                state.baseOffset = state.startOffset;
                // Wraps around the sequence: with four frames, index 3 advances to 0.
                int nextIndex = (state.frameIndex + 1) % state.frameSequence.length;
                state.frameIndex = nextIndex;
                state.currentFrame = state.frameSequence[nextIndex];
                state.currentOffset = offset;
                AnimationHelper.AnimatedView animatedView = (AnimationHelper.AnimatedView) this.target;
                // A pending restart is consumed once and sets the duration to 1332 ms; otherwise
                // rotation steps by 1 modulo 5, so from 0 it cycles 1, 2, 3, 4, 0.
                if (animatedView.restartPending) {
                    animatedView.restartPending = false;
                    animation.setDuration(1332L);
                    animatedView.start(false);
                } else {
                    animatedView.rotation = (animatedView.rotation + 1.0F) % 5.0F;
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((AnimationHelper.AnimatedView) this.target).rotation = 0.0F;
                break;
        }
    }
}
