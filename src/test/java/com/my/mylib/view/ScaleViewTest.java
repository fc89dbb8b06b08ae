package com.my.mylib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The scale bar of the speed and volume screens: its labels and the thumb dragged along them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleViewTest {

    /** The next frame: the window's layout pass, then the view drawn. */
    private static void frame(ScaleView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void moreLabelsSetAfterLayoutAreDrawnOnTheNextFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleView view = new ScaleView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        frame(view);
        assertEquals(5, view.positions.size());

        view.setScaleStr(new String[]{"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X", "3.0X"});
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        frame(view);
        assertEquals(7, view.positions.size());
        assertTrue(view.positions.get(6) <= view.maxX);
    }

    @Test
    public void aProgressSetBeforeLayoutPlacesTheThumb() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleView view = new ScaleView(activity);
        view.setProgress(25);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        frame(view);
        // a quarter of the way: on the second of the five ticks
        assertEquals(25, view.getProgress());
        assertEquals((int) view.positions.get(1), view.thumbX);
    }

    @Test
    public void inAScrollingScreenTheBarTakesTheHeightOfItsTrackAndLabels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        ScaleView view = new ScaleView(activity);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.addView(column);
        activity.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getHeight() < scroll.getHeight());
        assertEquals(view.getHeight() / 2, view.centerY);
    }
}
