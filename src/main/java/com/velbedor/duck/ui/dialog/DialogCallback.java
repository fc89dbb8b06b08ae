package com.velbedor.duck.ui.dialog;

/** Receives the action a confirm dialog closed with; the name the shared callbacks use. */
public interface DialogCallback extends ItemsBindable {
}
