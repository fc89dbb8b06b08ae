/*
 * Three theme choices, LIGHT, DARK and AUTO, with no attached data.
 */
package app.ui.theme;

public enum ThemeMode {
    LIGHT,
    DARK,
    AUTO
}
