package com.velbedor.duck.ui.main;

import org.libpag.PAGView;

/**
 * Listens to the splash PAG animation: when it ends the splash goes on to the next screen. The
 * ad path removes this listener before it shows an ad, so only one of them navigates.
 */
public final class SplashAnimListener implements PAGView.PAGViewListener {
    public final SplashActivity activity;

    public SplashAnimListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(PAGView view) {
    }

    @Override
    public void onAnimationEnd(PAGView view) {
        activity.navigateNext();
    }

    @Override
    public void onAnimationCancel(PAGView view) {
    }

    @Override
    public void onAnimationRepeat(PAGView view) {
    }

    @Override
    public void onAnimationUpdate(PAGView view) {
    }
}
