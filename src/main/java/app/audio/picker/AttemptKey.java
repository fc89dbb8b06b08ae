/*
 * Holds one AudioPickerFragment reference in a public final field.
 */
package app.audio.picker;

public final class AttemptKey {
    public final AudioPickerFragment fragment;

    public AttemptKey(AudioPickerFragment fragment) {
        this.fragment = fragment;
    }
}
