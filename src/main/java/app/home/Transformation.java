package app.home;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface that turns one resource into another.
 */
 public interface Transformation {

    /**
     * Transforms the given resource.
     *
     * @param resource The resource to transform.
     * @param options The options to use for the transformation.
     */
    Resource transform(
            Resource resource, Options options);

}
