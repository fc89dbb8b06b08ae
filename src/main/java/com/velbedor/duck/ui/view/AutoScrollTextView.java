/*
 * A TextSwitcher that creates its own single-line TextView children through makeView and swaps
 * them with SlideAnimation in and out. Both animations last 1200 ms and use an accelerating
 * interpolator. The constructor fixes the switch interval at 3000 ms, creates a Handler on the
 * constructing thread and creates the engineTracker. setList stores the given list reference as
 * items.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import com.velbedor.duck.R;

import app.ui.flip.SlideAnimation;
import app.audio.AudioData;

import click.ActionClickListener2;

public class AutoScrollTextView extends TextSwitcher
        implements ViewSwitcher.ViewFactory {

    public int currentIndex = START_INDEX;

    public List items;

    public final int switchInterval; // 切换的时间间隔
    public static final int START_INDEX = 0;

    public SlideAnimation inAnimation;
    public SlideAnimation outAnimation;

    public Handler handler;
    public final Context context;

    public void setList(List<String> list) {
        items = list;
    }

    public cn.belnoro.engine.u5a61u9509u7aa6 engineTracker;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchInterval = 3000;
        // context must be assigned before setFactory, because ViewSwitcher.setFactory calls
        // makeView right away for both children, and makeView reads context.
        this.context = context;
        setFactory(this);
        // 入场动画
        inAnimation = new SlideAnimation(this, true);
        inAnimation.setDuration(1200);
        // With fill-after off, the slide transform is not kept once the animation ends, so each
        // view returns to its laid-out position.
        inAnimation.setFillAfter(false);
        inAnimation.setInterpolator(new AccelerateInterpolator()); // 后加速
        // 出场动画
        outAnimation = new SlideAnimation(this, false);
        outAnimation.setDuration(1200);
        outAnimation.setFillAfter(false);
        outAnimation.setInterpolator(new AccelerateInterpolator()); // 后加速
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        handler = new Handler();
        engineTracker = new cn.belnoro.engine.u5a61u9509u7aa6(24, this);
    }

    @Override
    public final View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        // The single-argument setTextSize uses scaled pixels, so this is 14sp.
        tv.setTextSize(14);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Single line with END ellipsizing: text longer than the view is cut and ends in an
        // ellipsis.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(context.getResources().getColor(R.color.text_color_primary));
        // Each of the two child views gets its own listener instance, built with this switcher.
        tv.setOnClickListener(new ActionClickListener2(21, this));

        return tv;
    }

    public void setClickLisener(AudioData audioData) {

    }
}
