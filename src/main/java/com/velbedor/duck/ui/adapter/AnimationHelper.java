package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

/** State of the looping multi-frame spinner animation driven by ViewAnimationListener. */
public final class AnimationHelper {

    /** The spinning view: its rotation step and a flag asking for a restart on the next repeat. */
    public static final class AnimatedView {
        public final View view;
        public final Animation animation;
        public float rotation;
        public boolean restartPending;

        public AnimatedView(View view, Animation animation) {
            this.view = view;
            this.animation = animation;
        }

        /** Restarts the animation from its first frame; with reset the rotation step is cleared. */
        public final void start(boolean reset) {
            if (reset) {
                rotation = 0.0F;
            }
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }

    /** Offsets and frame order of one loop of the spinner. */
    public static final class AnimationState {
        public float previousOffset;
        public float currentOffset;
        public float scrollOffset;
        public float savedOffset;
        public float baseOffset;
        public float startOffset;
        public int frameIndex;
        public int[] frameSequence;
        public int currentFrame;

        public AnimationState(int[] frameSequence) {
            this.frameSequence = frameSequence;
            this.currentFrame = frameSequence[0];
        }
    }
}
