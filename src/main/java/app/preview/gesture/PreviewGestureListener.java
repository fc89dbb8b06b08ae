/*
 * Handles double and single taps on a preview image through the zoom controller it holds. A double
 * tap steps the scale around the tap point: below minScale it zooms to minScale, from minScale up
 * to below maxScale it zooms to maxScale, and otherwise it zooms to target. A confirmed single tap
 * calls clearPending and onTapArea on the controller. If the tap falls inside the image's display
 * rectangle, it then toggles two views of the hosting PreviewActivity together between visible and
 * gone.
 */
package app.preview.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.deviceid.DeviceIdAdapter;
import mediapreview.ActivityHolder;
import com.dmcbig.mediapicker.PreviewActivity;

public final class PreviewGestureListener
        implements GestureDetector.OnDoubleTapListener {

    public ActionClickListener2 zoomController;

    public PreviewGestureListener(ActionClickListener2 zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        ActionClickListener2 controller = this.zoomController;
        if (controller == null) {
            // With no controller, the double tap is left unconsumed for other listeners.
            return false;
        }

        // For example, with minScale 1, maxScale 3 and a current scale of 2, the middle branch
        // zooms to 3. An ArrayIndexOutOfBoundsException from these calls is swallowed, and the tap
        // still counts as handled.
        try {
            float curScale = controller.getCurrentScale();
            float x = e.getX();
            float y = e.getY();

            // Cycle through scale levels
            if (curScale < controller.minScale) {
                // Below min -> go to min
                controller.zoomTo(controller.minScale, x, y, true);
            } else if (curScale >= controller.minScale && curScale < controller.maxScale) {
                // Between min and max -> go to max
                controller.zoomTo(controller.maxScale, x, y, true);
            } else {
                // At max or above -> go to target
                controller.zoomTo(controller.target, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the down, move and up events within a double tap unhandled here.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        ActionClickListener2 controller = this.zoomController;
        if (controller == null) {
            return false;
        }

        // This runs before the holder check, so pending work is cleared even when no holder is
        // set.
        controller.clearPending();

        if (controller.holder != null) {
            controller.onTapArea();

            // Get display rect and check if tapped within image bounds
            RectF displayRect = controller.getDisplayRect(controller.getBounds());

            // A null rectangle or a tap outside it falls through to return false, which leaves the
            // tap unconsumed.
            if (displayRect != null && displayRect.contains(e.getX(), e.getY())) {
                // Tapped ON the image - toggle bar visibility
                float width = displayRect.width();
                float height = displayRect.height();

                // The cast chain requires the holder to be a DeviceIdAdapter whose target is an
                // ActivityHolder for a PreviewActivity. Any other type throws ClassCastException.
                PreviewActivity activity = (PreviewActivity) ((ActivityHolder) ((DeviceIdAdapter) zoomController.holder).target).getActivity();
                // Only the first view's state decides the new state, so both views are always set
                // to the same visibility.
                if (activity.岽牕给枍酤.getVisibility() == View.VISIBLE) {
                    activity.岽牕给枍酤.setVisibility(View.GONE);
                    activity.揫埨楸氐澷钍.setVisibility(View.GONE);
                } else {
                    activity.岽牕给枍酤.setVisibility(View.VISIBLE);
                    activity.揫埨楸氐澷钍.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        return false;
    }
}
