package app.module.feature.internal.core;

/**
 * Told which language row was picked: its code (null when the list has no codes) and its
 * position as a decimal string.
 */
public interface AppInfo {
    void onLangSelected(String code, String position);
}
