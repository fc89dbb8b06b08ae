/*
 * A GridView that, like ListViewForScrollView, measures to its full content height.
 */
package com.my.mylib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MYGridView extends GridView {
    public MYGridView(Context context) {
        super(context);
    }

    public MYGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can hold, under AT_MOST, so every row is counted.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
