package app.record;

/**
 * Told which recording mode the user picked on the mode switch.
 */
public interface OnModeChangeListener {
    void onModeSelected(int mode);
}
