package app.audio.picker;

/**
 * The child-click handler registered on the picker's adapter: it only keeps the picker, which the
 * adapter's view holder reads to open the clicked item.
 */
public final class PageHolder {
    public final AudioPickerFragment fragment;

    public PageHolder(AudioPickerFragment fragment) {
        this.fragment = fragment;
    }
}
