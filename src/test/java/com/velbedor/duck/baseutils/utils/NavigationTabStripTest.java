package com.velbedor.duck.baseutils.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab strip of the copy-extraction screens follows its pager and moves it on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationTabStripTest {

    @Test
    public void tapSelectsTabAndPagerAndStateSurvives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        NavigationTabStrip strip = new NavigationTabStrip(activity);
        strip.setTitles("a", "b", "c");
        strip.setViewPager(pager);
        strip.layout(0, 0, 300, 40);

        long t = SystemClock.uptimeMillis();
        strip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250f, 20f, 0));
        assertEquals(2, strip.箟艞兓廧彶);
        assertEquals(2, pager.getCurrentItem());

        // A page change made on the pager moves the strip too.
        pager.setCurrentItem(1, false);
        assertEquals(1, strip.箟艞兓廧彶);

        // An index outside the titles is ignored.
        strip.selectTab(5, true);
        assertEquals(1, strip.箟艞兓廧彶);

        Parcel parcel = Parcel.obtain();
        NavigationTabStrip.SavedState saved = new NavigationTabStrip.SavedState(View.BaseSavedState.EMPTY_STATE);
        saved.index = 2;
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NavigationTabStrip.SavedState back = (NavigationTabStrip.SavedState) NavigationTabStrip.SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.index);
        parcel.recycle();
    }
}
