// Stand-in for SmartRefreshLayout 1.x's FunGameView header (a small game shown while
// refreshing). Here it is a plain view; 甀纷鮑 is the game's state (0 playing, 1 over), and in
// state 1 it shows a short text.
package com.scwang.smartrefresh.header.fungame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FunGameView extends View {
    /** Game state: 0 playing, 1 over. */
    public int 甀纷鮑;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FunGameView(Context context) {
        this(context, null);
    }

    public FunGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (甀纷鮑 == 1) {
            canvas.drawText("Game over", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
