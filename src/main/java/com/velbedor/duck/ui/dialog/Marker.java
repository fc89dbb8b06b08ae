package com.velbedor.duck.ui.dialog;

/**
 * Marker interface that declares no methods.
 */
public interface Marker {
}
