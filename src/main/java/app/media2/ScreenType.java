/*
 * Lists three screen kinds as plain constants with no fields.
 */
package app.media2;

public enum ScreenType {
    AUDIO_MIX,
    RESULT_PAGE,
    NOTE_DIALOG;

    ScreenType() {
    }
}
