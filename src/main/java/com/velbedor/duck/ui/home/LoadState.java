/*
 * Enumerates three load states: loading, loaded and failed.
 */
package com.velbedor.duck.ui.home;

public enum LoadState
{
    LOADING,
    LOADED,
    FAILED;
}
