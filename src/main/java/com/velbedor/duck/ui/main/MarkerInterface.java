/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.velbedor.duck.ui.main;

public interface MarkerInterface {
}
