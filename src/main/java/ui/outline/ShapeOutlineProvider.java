/*
 * Builds a view's outline from the rectangle held by the shapeable image view given at
 * construction, not from the view passed to getOutline.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    @Override
    public void getOutline(View view, Outline outline) {
        // When this field is null the outline is left unchanged.
        if (this.view.劲码龢寷墜嗋 != null) {
            RectF destination = this.view.蘺喼彣佭岠;
            // Rounding turns the float rectangle into the integer bounds, reusing one Rect on
            // every call.
            destination.round(this.bounds);
            // Bounds are set first so the outline written next matches the current rectangle.
            this.view.蜘隃罡執叐伍礎犙鐼刞辡螋.setBounds(this.bounds);
            this.view.蜘隃罡執叐伍礎犙鐼刞辡螋.getOutline(outline);
        }
    }

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.view = shapeableImageView;
    }
}
