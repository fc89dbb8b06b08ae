package com.velbedor.duck.baseutils.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Row of tab titles with a line or point under the selected one; bound to a ViewPager it follows
 * the pager, and a tap on a title selects that page.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    /** Milliseconds a page change scrolls (the pager's scroller uses it). */
    public int scrollDuration = 350;
    /** Index of the selected tab. */
    public int 箟艞兓廧彶;
    /** Whether the strip is bound to a pager. */
    public boolean 淨恤笁懽銝肣溚;
    /** The bound pager. */
    public ViewPager 煋扨嘛舓矅;

    public String[] titles = new String[0];
    public PathMode stripType = PathMode.LINE;
    public int activeColor = 0xFFFFFFFF;
    public int inactiveColor = 0xFF949494;
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        stripPaint.setColor(activeColor);
    }

    public void setTitles(String... titles) {
        this.titles = titles == null ? new String[0] : titles;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        titlePaint.setTypeface(typeface);
        invalidate();
    }

    public void setStripType(PathMode type) {
        stripType = type;
        invalidate();
    }

    public void setActiveColor(int color) {
        activeColor = color;
        stripPaint.setColor(color);
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    /** Binds the pager: its page changes move the strip and its scroll uses scrollDuration. */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            淨恤笁懽銝肣溚 = false;
            煋扨嘛舓矅 = null;
            return;
        }
        煋扨嘛舓矅 = viewPager;
        淨恤笁懽銝肣溚 = true;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new NavigationTabScroller(this, getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        箟艞兓廧彶 = viewPager.getCurrentItem();
        invalidate();
    }

    public void selectTab(int index, boolean force) {
        if (titles.length == 0 || index < 0 || index >= titles.length) return;
        if (!force && index == 箟艞兓廧彶) return;
        箟艞兓廧彶 = index;
        if (淨恤笁懽銝肣溚 && 煋扨嘛舓矅 != null && 煋扨嘛舓矅.getCurrentItem() != index) {
            煋扨嘛舓矅.setCurrentItem(index, true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            int index = (int) (event.getX() / ((float) getWidth() / titles.length));
            selectTab(Math.min(index, titles.length - 1), false);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) return;
        float tabWidth = (float) getWidth() / titles.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i] == null ? "" : titles[i];
            titlePaint.setColor(i == 箟艞兓廧彶 ? activeColor : inactiveColor);
            titlePaint.getTextBounds(title, 0, title.length(), textBounds);
            canvas.drawText(title, tabWidth * i + tabWidth / 2, getHeight() / 2f + textBounds.height() / 2f, titlePaint);
        }
        float center = tabWidth * 箟艞兓廧彶 + tabWidth / 2;
        if (stripType == PathMode.POINT) {
            canvas.drawCircle(center, getHeight() - 4 * density, 2.5f * density, stripPaint);
        } else {
            canvas.drawRect(center - tabWidth / 4, getHeight() - 3 * density, center + tabWidth / 4, getHeight(), stripPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        箟艞兓廧彶 = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.index = 箟艞兓廧彶;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        箟艞兓廧彶 = saved.index;
        invalidate();
    }

    /** The selected tab, kept across a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new AudioListAdapter3();
        public int index;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            index = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(index);
        }
    }
}
