// Stand-in for ConvenientBanner 2.x: a RelativeLayout holding a page list (viewPager), a row of
// page dots (loPageTurningPoint) and an auto-advance task. The app sets up the adapter, the
// scale helper and the dots itself through these fields.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public List<T> mDatas = new ArrayList<>();
    public CBPageAdapter pageAdapter;
    public boolean canLoop = true;
    public final CBLoopViewPager viewPager;
    public final LinearLayout loPageTurningPoint;
    public final CBLoopScaleHelper cbLoopScaleHelper = new CBLoopScaleHelper();
    public int[] page_indicatorId;
    public boolean turning;
    public long autoTurningTime;
    private final List<ImageView> dots = new ArrayList<>();

    /** Moves to the next page and schedules itself again while turning. */
    public final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || pageAdapter == null || pageAdapter.getItemCount() == 0) {
                return;
            }
            int next = cbLoopScaleHelper.getCurrentItem() + 1;
            if (next >= pageAdapter.getItemCount()) {
                next = canLoop ? mDatas.size() : 0;
                cbLoopScaleHelper.setCurrentItem(next, false);
            } else {
                cbLoopScaleHelper.setCurrentItem(next, true);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(ALIGN_PARENT_BOTTOM);
        dotParams.addRule(CENTER_HORIZONTAL);
        addView(loPageTurningPoint, dotParams);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDots();
                }
            }
        });
    }

    /** Shows one dot per page; ids[0] is the unselected and ids[1] the selected drawable. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        page_indicatorId = ids;
        loPageTurningPoint.removeAllViews();
        dots.clear();
        if (ids == null || ids.length < 2 || mDatas == null) {
            return this;
        }
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, pad, pad, pad);
            dots.add(dot);
            loPageTurningPoint.addView(dot);
        }
        updateDots();
        return this;
    }

    private void updateDots() {
        if (page_indicatorId == null || dots.isEmpty()) {
            return;
        }
        int current = cbLoopScaleHelper.getCurrentItem() % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(page_indicatorId[i == current ? 1 : 0]);
        }
    }

    public ConvenientBanner startTurning(long interval) {
        if (turning) {
            removeCallbacks(adSwitchTask);
        }
        autoTurningTime = interval;
        turning = true;
        postDelayed(adSwitchTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public boolean isTurning() {
        return turning;
    }
}
