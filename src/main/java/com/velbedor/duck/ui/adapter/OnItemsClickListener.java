package com.velbedor.duck.ui.adapter;

/** Index listener of the list adapters, under the name the shared callback classes use. */
public interface OnItemsClickListener extends OnIndexChangeListener {
}
