/*
 * Maps the source an image was loaded from to the transition used to show it.
 */
package app.image2;

import com.bumptech.glide.load.DataSource;

public interface ImageLoader {
    ImageTransition getTransition(DataSource audioData);
}
