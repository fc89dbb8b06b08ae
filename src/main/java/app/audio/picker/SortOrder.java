package app.audio.picker;

/** Sort orders supported by the audio picker. */
public enum SortOrder {
    /** Newest modification first. */
    MODIFY_DESC,
    /** File name ascending. */
    NAME_ASC,
    /** File size descending (biggest first). */
    SIZE_DESC,
}
