package image.target;

import android.widget.ImageView;

/**
 * An image view target for one kind of picture: resourceType 0 takes Bitmaps, any other value
 * Drawables.
 */
public abstract class TypedImageViewTarget extends AnimatableImageTarget {
    public final int resourceType;

    public TypedImageViewTarget(ImageView view, int resourceType) {
        super(view);
        this.resourceType = resourceType;
    }
}
