/*
 * Enumerates the display states a home list page can be in.
 */
package com.velbedor.duck.ui.home;

public enum PageState {
    CONTENT,
    LOADING,
    LOAD_ERROR,
    GUIDE,
    FILTER_EMPTY,
    WAITING_SYNC,
    SUBMIT_UNKNOWN,
    PROCESSING,
    SUCCESS_EMPTY,
    EMPTY
}
