package com.velbedor.duck.ui.adapter;

import java.io.File;

/** Entries of a file picker list. */
public final class FileEntries {

    /** One row of the list: a file or folder, or the "..." row that leads to the parent folder. */
    public static final class FileEntryHolder {
        public final File file;
        public final boolean isEllipsis;

        public FileEntryHolder(File file, boolean isEllipsis) {
            this.file = file;
            this.isEllipsis = isEllipsis;
        }
    }
}
