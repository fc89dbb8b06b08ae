/*
 * Declares an empty marker interface that has no methods to implement.
 */
package com.velbedor.duck.ui.home;

public interface UiMarker {
}
