package animhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velbedor.duck.ui.main.SplashActivity;

/**
 * Runs the next step when an animation ends; kind picks the step and the target's type. Kind 6:
 * the splash fallback animation has ended, so the splash goes on to the next screen.
 */
public final class EndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public EndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 6:
            default:
                ((SplashActivity) target).navigateNext();
                return;
        }
    }
}
