package app.fallback;

/**
 * Placed in AppConvertConfig by MyApplication; the conversion SDK falls back to it when its own
 * handling fails.
 */
public final class FallbackHandler {
}
