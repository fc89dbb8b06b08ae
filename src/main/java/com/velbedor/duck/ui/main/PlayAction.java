/*
 * Declares three playback actions, start, resume and pause.
 */
package com.velbedor.duck.ui.main;

public enum PlayAction {
    start,
    resume,
    pause
}
