package app.image.request;

import com.bumptech.glide.request.RequestOptions;

/**
 * Adds nothing to RequestOptions.
 */
public final class DefaultResponseHandler extends RequestOptions {
}
