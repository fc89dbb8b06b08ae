/*
 * Slides an AutoScrollTextView vertically by its own height as a view Animation. initialize
 * captures the target's size and creates the Camera that every applyTransformation frame relies
 * on. The reverse flag chooses whether the offset moves toward zero or away from it.
 */
package app.ui.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.velbedor.duck.ui.view.AutoScrollTextView;

/**
 * 滚动切换动画
 */
public final class SlideAnimation extends Animation {
    public final AutoScrollTextView target;
    public final boolean forward;
    public final boolean reverse;
    public float approximateViewHeight;
    public float approximateViewWidth;
    public Camera camera;

    public SlideAnimation(AutoScrollTextView view, boolean forward) {
        target = view;
        // forward is fixed to true whatever is passed, so direction in applyTransformation is
        // always 1; the constructor argument is stored in reverse instead.
        this.forward = true;
        reverse = forward;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float hh = approximateViewHeight;
        final float fHalfWidth = approximateViewWidth;
        final Camera camera = this.camera;
        final int direction = forward ? 1 : -1;
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        // With a height of 100 and interpolatedTime 0.25, this branch gives an offset of -75 that
        // ends at 0, while the other branch gives 25 that ends at 100.
        if (reverse) {
            camera.translate(0.0f, (interpolatedTime - 1.0f) * (direction * approximateViewHeight), 0.0f);
        } else {
            camera.translate(0.0f, direction * approximateViewHeight * interpolatedTime, 0.0f);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-fHalfWidth, -hh);
        matrix.postTranslate(fHalfWidth, hh);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        approximateViewHeight = target.getHeight();
        approximateViewWidth = target.getWidth();
    }
}
