/*
 * Four kinds of display target, as enum constants carrying no data.
 */
package app.ui.theme;

public enum DisplayTarget {
    VIEW(),
    WINDOW(),
    DIALOG_FRAGMENT(),
    FLOATING_ACTIVITY();

    DisplayTarget() {
    }
}
