/*
 * Base for option objects that start with NoOpTransition.crossFade as their loader and can be
 * shallow-copied through clone.
 */
package app.image.loader;

import app.image2.ImageLoader;
import app.image2.NoOpTransition;

public abstract class BaseOptions implements Cloneable {
    public ImageLoader options = NoOpTransition.crossFade;

    @Override
    public final BaseOptions clone() {
        try {
            return (BaseOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should never happen.
            throw new RuntimeException(e);
        }
    }
}
