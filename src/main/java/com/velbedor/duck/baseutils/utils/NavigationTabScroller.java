/*
 * Scroller with accelerate-decelerate easing in which every scroll lasts strip.scrollDuration,
 * read at call time, whatever duration the caller asks for.
 */
package com.velbedor.duck.baseutils.utils;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

public final class NavigationTabScroller extends Scroller {
    public final NavigationTabStrip strip;

    public NavigationTabScroller(NavigationTabStrip navigationTabStrip, Context context) {
        super(context, new AccelerateDecelerateInterpolator());
        strip = navigationTabStrip;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, strip.scrollDuration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is discarded, so changing strip.scrollDuration affects the next
        // scroll.
        super.startScroll(startX, startY, dx, dy, strip.scrollDuration);
    }
}
