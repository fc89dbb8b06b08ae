/*
 * Interface with no methods, so implementing it adds no required behaviour.
 */
package com.velbedor.duck.ui.dialog;

public interface MarkerCallback {
}
