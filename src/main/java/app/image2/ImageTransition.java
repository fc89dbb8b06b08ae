/*
 * Shows a loaded item on an animatable target, and reports through the boolean whether it set the
 * item.
 */
package app.image2;

import image.target.AnimatableImageTarget;

public interface ImageTransition {
    boolean apply(Object item, AnimatableImageTarget target);
}
