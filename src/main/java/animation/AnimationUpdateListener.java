package animation;

import android.animation.ValueAnimator;

import com.velbedor.duck.ui.view.RecordModeSwitchView;

/**
 * Animation step listener; kind 10 moves the selection indicator of a RecordModeSwitchView.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            default:
                RecordModeSwitchView view = (RecordModeSwitchView) target;
                view.progress = (Float) animation.getAnimatedValue();
                view.invalidate();
                break;
        }
    }
}
