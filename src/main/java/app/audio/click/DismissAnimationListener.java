/*
 * When the animation ends, calls the child's 溌錌婳儷藔堫滷鯺钠繰霐冔 and then sets the container's 揫埨楸氐澷钍
 * flag to false.
 */
package app.audio.click;

import android.view.animation.Animation;

import com.alipay.sdk.m.b0.d;
import com.alipay.sdk.m.b0.e;

/**
 * 移除动画监听器
 *
 */
public final class DismissAnimationListener extends EmptyAnimationListener {
    public final e child;
    public final d container;

    public DismissAnimationListener(d container, e child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        child.溌錌婳儷藔堫滷鯺钠繰霐冔();
        // Cleared only after the child call above has returned.
        container.揫埨楸氐澷钍 = false;
    }

}
