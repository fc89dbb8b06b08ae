/*
 * Sorts File objects by descending lastModified by swapping the arguments to Long.compare;
 * non-File elements throw ClassCastException.
 */
package com.velbedor.duck.ui.main;

import java.io.File;
import java.util.Comparator;

// newest files first
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
    }
}
