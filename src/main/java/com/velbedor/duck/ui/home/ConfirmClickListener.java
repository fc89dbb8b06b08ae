/*
 * Empty interface that declares no methods or constants of its own.
 */
package com.velbedor.duck.ui.home;

public interface ConfirmClickListener {
}
