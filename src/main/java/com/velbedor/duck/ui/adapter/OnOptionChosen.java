package com.velbedor.duck.ui.adapter;

/** Receives the action picked on an audio row: 1 more, 2 delete, 3 play or share. */
public interface OnOptionChosen {
    void onOptionSelected(int position, int option);
}
