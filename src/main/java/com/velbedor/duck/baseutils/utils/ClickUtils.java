package com.velbedor.duck.baseutils.utils;

/**
 * The double-tap guard, as the list rows call it.
 */
public final class ClickUtils {
    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return GalleryUtils.isFastClick();
    }
}
