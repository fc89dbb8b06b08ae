package app.settings;

/** The "write_data" preferences, where values from the server are kept; see PreferenceHelper. */
public class RemoteSettings extends app.prefs.PreferenceHelper {
}
