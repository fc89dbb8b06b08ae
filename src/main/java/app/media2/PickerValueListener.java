/*
 * Listens to the three number pickers of the blank-audio screen, with the mode choosing the field.
 * Mode 0 writes minutes, mode 1 writes seconds and any other mode writes milliseconds. The first
 * change from any picker enables and restyles the save button. The isPrepared flag makes that
 * happen only once across all three pickers.
 */
package app.media2;

import android.widget.NumberPicker;

import com.velbedor.duck.ui.tools.AudioBlankActivity;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final AudioBlankActivity activity;
    public final int mode;

    public PickerValueListener(AudioBlankActivity audioBlankActivity, int i) {
        this.mode = i;
        this.activity = audioBlankActivity;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        int i3 = this.mode;
        AudioBlankActivity audioBlankActivity = this.activity;
        switch (i3) {
            case 0:
                audioBlankActivity.minutes = i2;
                // Checking isPrepared before enabling means the button setup runs once, whichever
                // picker the user touches first; later changes only update the stored value.
                if (!audioBlankActivity.isPrepared) {
                    audioBlankActivity.saveButton.setEnabled(true);
                    audioBlankActivity.saveButton.setBackgroundResource(com.velbedor.duck.R.drawable.picker_value_listener_drawable);
                    audioBlankActivity.isPrepared = true;
                    return;
                }
                return;
            case 1:
                audioBlankActivity.seconds = i2;
                if (!audioBlankActivity.isPrepared) {
                    audioBlankActivity.saveButton.setEnabled(true);
                    audioBlankActivity.saveButton.setBackgroundResource(com.velbedor.duck.R.drawable.picker_value_listener_drawable);
                    audioBlankActivity.isPrepared = true;
                    return;
                }
                return;
            default:
                // The new picker value is an index into displayValues, not the milliseconds
                // themselves. For example, value 2 reads displayValues[2] and parses it. The
                // picker's range must stay within that array, and each entry must be numeric, or
                // parseInt throws NumberFormatException.
                audioBlankActivity.milliseconds = Integer.parseInt(audioBlankActivity.displayValues[i2]);
                if (!audioBlankActivity.isPrepared) {
                    audioBlankActivity.saveButton.setEnabled(true);
                    audioBlankActivity.saveButton.setBackgroundResource(com.velbedor.duck.R.drawable.picker_value_listener_drawable);
                    audioBlankActivity.isPrepared = true;
                    return;
                }
                return;
        }
    }
}
