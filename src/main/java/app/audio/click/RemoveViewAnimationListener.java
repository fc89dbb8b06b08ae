/*
 * When the animation ends, detaches the child view from the container and passes the stored url to
 * the container's 劲码龢寷墜嗋 through 婡锉窦. It then sets the 揫埨楸氐澷钍 flag to false.
 */
package app.audio.click;

import android.view.animation.Animation;

import com.alipay.sdk.m.b0.d;
import com.alipay.sdk.m.b0.e;

/**
 * 动画结束后移除View的监听器
 *
 */
public final class RemoveViewAnimationListener extends EmptyAnimationListener {
    public final e child;
    public final String url;
    public final d container;

    public RemoveViewAnimationListener(d container, e child, String url) {
        this.container = container;
        this.child = child;
        this.url = url;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        //删除视图
        container.removeView(child);
        container.劲码龢寷墜嗋.婡锉窦(url);
        container.揫埨楸氐澷钍 = false;
    }

}
