/*
 * Draws a vinyl record on each pass: a white rim, a dark disc with a radial highlight, fine
 * concentric grooves, a gradient centre circle, a three-ring spindle, and a bitmap arm rotated
 * about a pivot to the upper right. The size and position of every part are fractions of one disc
 * radius worked out from the current view size. The playing flag only changes the arm's angle, and
 * setPlaying redraws only when that flag changes.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RecordTurntableView extends View {
    public final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint groovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF labelRect = new RectF();
    /**
     * Decoded once in the constructor and drawn as the arm; decodeResource can return null, which
     * onDraw checks for.
     */
    public final Bitmap labelBitmap;
    public boolean playing;

    public RecordTurntableView(Context context) {
        this(context, null);
    }

    public RecordTurntableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTurntableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        groovePaint.setStyle(Paint.Style.STROKE);
        groovePaint.setStrokeCap(Paint.Cap.ROUND);
        labelBitmap = BitmapFactory.decodeResource(getResources(), com.velbedor.duck.R.mipmap.icon_play_zhizhen);
    }

    public void setPlaying(boolean playing) {
        // Returns early when the state is unchanged, so repeated calls do not force a redraw.
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The centre sits at 48% of each side and the radius is 34% of the shorter side; a 1000 by
        // 800 view gives centre (480, 384) and radius 272.
        float centerX = width * 0.48f;
        float centerY = height * 0.48f;
        float discRadius = Math.min(width, height) * 0.34f;

        discPaint.setStyle(Paint.Style.FILL);
        // When a paint has a shader its colour is not used, so the shader is cleared before the
        // solid white rim, which extends 8 dp past the disc.
        discPaint.setShader(null);
        discPaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, discRadius + dpToPx(8), discPaint);

        // The gradient centre is moved up and left of the disc centre, and its radius is 1.4 times
        // the disc radius, so the lightest part falls in the upper left.
        RadialGradient discShader = new RadialGradient(
                centerX - discRadius * 0.20f,
                centerY - discRadius * 0.28f,
                discRadius * 1.4f,
                new int[]{Color.parseColor("#55565A"), Color.parseColor("#1A1B20"), Color.parseColor("#050609")},
                new float[]{0f, 0.52f, 1f},
                Shader.TileMode.CLAMP
        );
        discPaint.setShader(discShader);
        canvas.drawCircle(centerX, centerY, discRadius, discPaint);

        groovePaint.setShader(null);
        groovePaint.setColor(Color.argb(95, 255, 255, 255));
        groovePaint.setStrokeWidth(dpToPx(0.8f));
        // 24 grey rings at alpha 95, with radii spaced evenly from 0.28 to 0.924 of the disc
        // radius (0.28 + 23 × 0.028).
        for (int i = 0; i < 24; i++) {
            float radius = discRadius * (0.28f + i * 0.028f);
            canvas.drawCircle(centerX, centerY, radius, groovePaint);
        }

        // The gradient runs along the diagonal of the centre circle's bounding square; with null
        // positions the three colours are spread evenly along it.
        Shader labelShader = new LinearGradient(
                centerX - discRadius * 0.38f,
                centerY - discRadius * 0.38f,
                centerX + discRadius * 0.38f,
                centerY + discRadius * 0.38f,
                new int[]{Color.parseColor("#CFDAFF"), Color.parseColor("#5461FF"), Color.parseColor("#8ED7FF")},
                null,
                Shader.TileMode.CLAMP
        );
        discPaint.setShader(labelShader);
        canvas.drawCircle(centerX, centerY, discRadius * 0.38f, discPaint);
        // The shader is cleared again so the three spindle circles use their solid colours.
        discPaint.setShader(null);
        discPaint.setColor(Color.parseColor("#15161B"));
        canvas.drawCircle(centerX, centerY, discRadius * 0.08f, discPaint);
        discPaint.setColor(Color.parseColor("#C8CDD9"));
        canvas.drawCircle(centerX, centerY, discRadius * 0.045f, discPaint);
        discPaint.setColor(Color.parseColor("#575B68"));
        canvas.drawCircle(centerX, centerY, discRadius * 0.022f, discPaint);

        // The arm pivots at a point 0.96 radius right of and above the disc centre.
        float armPivotX = centerX + discRadius * 0.96f;
        float armPivotY = centerY - discRadius * 0.96f;
        // The arm rectangle is 1.44 radius long and 61% of that wide, and is centred on the pivot
        // horizontally; 8% of its length sits above the pivot and 92% below.
        float armWidth = discRadius * 1.44f * 0.61f;
        boolean playing = this.playing;
        float armRotation = playing ? 18f : -28f;
        // Saved so the rotation applies only to the arm and is undone by restore.
        canvas.save();
        // A positive angle turns clockwise on screen, so playing swings the arm 18 degrees one way
        // and stopped leaves it at -28 degrees.
        canvas.rotate(armRotation, armPivotX, armPivotY);
        labelRect.set(
                armPivotX - armWidth / 2f,
                armPivotY - discRadius * 1.44f * 0.08f,
                armPivotX + armWidth / 2f,
                armPivotY + discRadius * 1.44f * 0.92f
        );
        if (labelBitmap != null) {
            discPaint.setShader(null);
            // A null source rectangle scales the whole bitmap into labelRect.
            canvas.drawBitmap(labelBitmap, null, labelRect, discPaint);
        }
        canvas.restore();
    }

    /**
     * Rounds positive values to the nearest pixel by adding 0.5 before truncating.
     */
    private int dpToPx(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
