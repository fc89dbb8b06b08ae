/*
 * A transition that does nothing, shared through one static instance. DefaultImageLoader returns
 * it for images served from the memory cache.
 */
package app.image2;

import app.security.tls.DownloadJob;
import image.target.AnimatableImageTarget;

public final class NoOpTransition implements ImageTransition {
    public static final NoOpTransition NO_OP = new NoOpTransition();

    public static final DownloadJob crossFade = new DownloadJob();

    @Override
    public final boolean apply(Object item, AnimatableImageTarget target) {
        // False, because nothing was put on the target.
        return false;
    }
}
