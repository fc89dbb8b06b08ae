package app.image2;

import app.audio.AudioData;

public interface ImageLoader {
    /**
     * Returns the transition to use for an image of the given source.
     */
    ImageTransition getTransition(AudioData audioData);
}
