/*
 * Six fixed states, from IDLE through PROCESSING and sync waits to COMPLETE.
 */
package com.velbedor.duck.ui.home;

public enum AudioAdapter {
    IDLE,
    PROCESSING,
    WAITING_SYNC,
    RESULT_WAITING_SYNC,
    SUBMIT_UNKNOWN,
    COMPLETE
}
