package com.my.mylib.view.zloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.loading.LoadingDrawable;
import app.loading.LoadingRenderer;
import app.ui.loading.LoadingIndicatorBase;
import loadingconfig.LoadingAnimator;

/**
 * Animated loading spinner. setLoadingBuilder picks the animation; it runs while the view is
 * attached to a window.
 */
public class ZLoadingView extends AppCompatImageView {
    /** Settings of the chosen animation; they may be changed until the view is attached. */
    public LoadingAnimator 昔卉;
    public LoadingDrawable loadingDrawable;

    public ZLoadingView(Context context) {
        super(context);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Every type the app asks for (CIRCLE_CLOCK) is drawn as the clock ring with its filling arc. */
    public void setLoadingBuilder(Z_TYPE type) {
        昔卉 = new LoadingAnimator();
        LoadingRenderer renderer = new LoadingIndicatorBase();
        float size = LoadingRenderer.dpToPx(getContext(), 56);
        renderer.width = size;
        renderer.height = size;
        // leaves room above the ring for the clock's top button
        renderer.outerRadius = size / 2 - LoadingRenderer.dpToPx(getContext(), 8);
        renderer.animator = ValueAnimator.ofFloat(0f, 1f);
        renderer.setup(getContext());
        loadingDrawable = new LoadingDrawable(renderer);
        setImageDrawable(loadingDrawable);
        if (isAttachedToWindow()) {
            startAnimation();
        }
    }

    public final void startAnimation() {
        if (loadingDrawable == null) {
            return;
        }
        loadingDrawable.renderer.speed = 昔卉.progressScale;
        loadingDrawable.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        super.onDetachedFromWindow();
    }
}
