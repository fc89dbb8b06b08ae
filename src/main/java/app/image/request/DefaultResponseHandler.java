package app.image.request;

/**
 * Adds nothing to AudioData.
 */
public final class DefaultResponseHandler extends AudioData {
}
