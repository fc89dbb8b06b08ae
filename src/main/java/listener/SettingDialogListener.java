package listener;

/**
 * The answer to the "open the app settings" dialog: 1 went to the settings, anything else
 * cancelled.
 */
public interface SettingDialogListener {
    void onSettingsChoice(int choice);
}
