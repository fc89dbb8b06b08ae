package com.velbedor.duck.ui.home;

/**
 * One line of a checklist: its text and whether it is ticked.
 */
public final class ChecklistItem {
    public String text;
    public boolean checked;

    public ChecklistItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
