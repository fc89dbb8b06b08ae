/*
 * Shows loaded images in an ImageView and tracks whether the shown resource is an Animatable, so
 * that it can be started on display and started or stopped through the lifecycle hooks. Every path
 * that changes the image goes through setResourceInternal, which replaces or clears the tracked
 * animatable. That method casts this to TypedImageViewTarget, so a concrete subclass must be of
 * that type or the cast throws.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image2.ImageTransition;

public abstract class AnimatableImageTarget extends ViewBoundTarget {
    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // Passing null clears the view and drops the tracked animatable before the new drawable is
        // shown, so a later onStart cannot restart an animation that is no longer displayed.
        setResourceInternal(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void setPlaceholder(Drawable drawable) {
        setResourceInternal(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Object obj, ImageTransition transition) {
        // A missing transition, or one whose apply returns false, means nothing was displayed yet,
        // so the resource is set directly; otherwise the transition already showed it and only the
        // animatable is tracked and started here.
        if (transition == null || !transition.apply(obj, this)) {
            setResourceInternal(obj);
        } else if (obj instanceof Animatable) {
            Animatable animatable = (Animatable) obj;
            this.animatable = animatable;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }

    @Override
    public final void setErrorDrawable(Drawable drawable) {
        super.setErrorDrawable(drawable);
        // The animation is stopped first because setResourceInternal(null) only drops the
        // reference and never stops it.
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    public final void setResourceInternal(Object obj) {
        TypedImageViewTarget target = (TypedImageViewTarget) this;
        int resourceType = target.resourceType;
        View view = target.view;
        // Type 0 holds a Bitmap, any other type a Drawable.
        switch (resourceType) {
            case 0:
                ((ImageView) view).setImageBitmap((Bitmap) obj);
                break;
            default:
                ((ImageView) view).setImageDrawable((Drawable) obj);
                break;
        }
        // An animated resource starts as soon as it is displayed rather than waiting for onStart.
        if (obj instanceof Animatable) {
            this.animatable = (Animatable) obj;
            ((Animatable) obj).start();
            return;
        }
        this.animatable = null;
    }
}
