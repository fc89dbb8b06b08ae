/*
 * Chooses how a loaded image appears. An image from the memory cache gets no animation; any other
 * source gets one cross-fade, built on first use and reused afterwards.
 */
package app.image2;

import com.bumptech.glide.load.DataSource;

public final class DefaultImageLoader implements ImageLoader {

    public CrossFadeTransition cachedTransition;

    public final boolean fadeEnabled;
    public final int cacheMode;

    public DefaultImageLoader(int cacheMode, boolean fadeEnabled) {
        this.cacheMode = cacheMode;
        this.fadeEnabled = fadeEnabled;
    }

    @Override
    public final ImageTransition getTransition(final DataSource audioData) {
        if (audioData == DataSource.MEMORY_CACHE) {
            return NoOpTransition.NO_OP;
        } else {
            if (cachedTransition == null) {
                int cacheMode = this.cacheMode;
                // cacheMode is passed as the fade duration in milliseconds.
                cachedTransition = new CrossFadeTransition(cacheMode, fadeEnabled);
            }
            return cachedTransition;
        }
    }
}
