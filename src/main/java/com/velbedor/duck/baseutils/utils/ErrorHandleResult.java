/*
 * Lists five outcomes an error handler can report, from not handled to suppressed.
 */
package com.velbedor.duck.baseutils.utils;

public enum ErrorHandleResult {
    NOT_HANDLED,
    SHOW_VIP_DIALOG,
    SHOW_POINTS_GUIDE,
    TOAST_ONLY,
    SUPPRESSED
}
