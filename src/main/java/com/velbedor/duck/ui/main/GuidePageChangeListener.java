/*
 * Updates the guide screen's page indicator and the skip button label whenever a new page becomes
 * selected.
 */
package com.velbedor.duck.ui.main;

import androidx.viewpager.widget.ViewPager;

public final class GuidePageChangeListener
        implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.updateIndicator(i);
        // Only the last page shows "立即使用", and every other page shows "下一步"; with three pages,
        // index 2 is the last.
        if (i == this.activity.guidePages.size() - 1) {
            this.activity.skipButton.setText("立即使用");
        } else {
            this.activity.skipButton.setText("下一步");
        }
    }
}
