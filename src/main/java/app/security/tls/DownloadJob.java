package app.security.tls;

import app.audio.AudioData;
import app.image2.ImageLoader;
import app.image2.ImageTransition;
import app.image2.NoOpTransition;

/**
 * The transition factory that never animates: every source gets the no-op transition.
 */
public final class DownloadJob implements ImageLoader {

    @Override
    public final ImageTransition getTransition(AudioData audioData) {
        return NoOpTransition.NO_OP;
    }
}
