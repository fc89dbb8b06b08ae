/*
 * Fades an ImageView from the drawable it shows now to a new one. Both go into a two-layer
 * TransitionDrawable, the fade is started, and the result is set on the view.
 */
package app.image2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import image.target.AnimatableImageTarget;

public final class CrossFadeTransition implements ImageTransition {
    public int duration;
    public boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public final boolean apply(Object item, AnimatableImageTarget target) {
        // The item must be a Drawable and the target's view an ImageView, or the casts throw
        // ClassCastException.
        Drawable currentDrawable, targetDrawable = (Drawable) item;
        currentDrawable = ((ImageView) target.view).getDrawable();

        // If the view shows nothing yet, a transparent layer stands in, so the new image fades in
        // from nothing.
        Drawable[] drawables = {
                currentDrawable == null
                        ? new ColorDrawable(Color.TRANSPARENT)
                        : currentDrawable,
                targetDrawable
        };
        TransitionDrawable td = new TransitionDrawable(drawables);
        // When true the old layer fades out as the new one fades in; when false the old layer
        // stays opaque underneath.
        td.setCrossFadeEnabled(crossFadeEnabled);
        // Duration is in milliseconds, running from the first layer to the second.
        td.startTransition(duration);
        ((ImageView) target.view).setImageDrawable(td);
        // True, because the drawable has already been set on the view here.
        return true;
    }

}
