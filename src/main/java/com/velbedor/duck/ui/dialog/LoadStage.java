/*
 * Enumerates three loading stages: START, CANCEL and RETRY.
 */
package com.velbedor.duck.ui.dialog;

public enum LoadStage {
    START,
    CANCEL,
    RETRY,
}
