package app.security.tls;

import com.bumptech.glide.load.DataSource;
import app.image2.ImageLoader;
import app.image2.ImageTransition;
import app.image2.NoOpTransition;

/**
 * The transition factory that never animates: every source gets the no-op transition.
 */
public final class DownloadJob implements ImageLoader {

    @Override
    public final ImageTransition getTransition(DataSource audioData) {
        return NoOpTransition.NO_OP;
    }
}
