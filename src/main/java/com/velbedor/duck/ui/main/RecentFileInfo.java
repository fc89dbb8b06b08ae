/*
 * Holds one recent file's name, path, title, display time text and modified time. All five values
 * are set once in the constructor and only read afterwards. Implementing Serializable lets
 * instances be serialized with the default mechanism.
 */
package com.velbedor.duck.ui.main;

import java.io.Serializable;

public final class RecentFileInfo implements Serializable {

    private final String fileName;
    private final String filePath;
    private final String title;
    /**
     * The display text is stored as given, and nothing here derives it from modifiedTime.
     */
    private final String timeText;
    private final long modifiedTime;

    public RecentFileInfo(String fileName, String filePath, String title, String timeText, long modifiedTime) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.title = title;
        this.timeText = timeText;
        this.modifiedTime = modifiedTime;
    }

    public String getFileName() { return fileName; }

    public String getFilePath() { return filePath; }

    public long getModifiedTime() { return modifiedTime; }

    public String getTimeText() { return timeText; }

    public String getTitle() { return title; }
}
