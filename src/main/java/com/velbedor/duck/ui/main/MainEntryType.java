/*
 * Declares two kinds of main entry, ACTIVITY and TOOLS.
 */
package com.velbedor.duck.ui.main;

public enum MainEntryType {
    ACTIVITY,
    TOOLS
}
