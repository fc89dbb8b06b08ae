package app.settings;

/** The "write_data" preferences; see app.prefs.PreferenceHelper. */
public class SettingsStore extends app.prefs.PreferenceStore {
}
