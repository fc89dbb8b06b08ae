/*
 * Lists four media kinds: audio, video, text-only and invalid.
 */
package app.toolbar;

public enum MediaType {
    AUDIO,
    VIDEO,
    TEXT_ONLY,
    INVALID;
}
