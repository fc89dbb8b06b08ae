package com.my.mylib.view.zloading;

/**
 * The kinds of loading animation a ZLoadingView can draw; the app uses the clock ring.
 */
public enum Z_TYPE {
    CIRCLE_CLOCK
}
