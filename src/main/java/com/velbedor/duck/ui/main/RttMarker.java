/*
 * Declares an empty marker interface with no methods.
 */
package com.velbedor.duck.ui.main;

public interface RttMarker {}
