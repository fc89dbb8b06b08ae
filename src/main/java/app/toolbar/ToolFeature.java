/*
 * Toolbar features that ToolbarLayout pairs with view ids to decide visibility.
 */
package app.toolbar;

public enum ToolFeature {
    AUDIO_CUT,
    AUDIO_FORMAT,
    VOCAL_SPLIT,
    ADD_BG_MUSIC,
    AUDIO_COMPRESS,
    RENAME,
    EXPORT,
    DELETE;
}
