package com.velbedor.duck.baseutils.utils;

import java.io.File;

/**
 * Clearing of the app's cache folders.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** Deletes the folder with everything in it; a null or missing folder is skipped. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
