package com.velbedor.duck.baseutils.utils;

/**
 * A file uploaded and attached to a segment; target is the name it was uploaded under.
 */
public class AudioComparator extends DownloadItem {
    public final String target;

    public AudioComparator(long size, String url, String name) {
        super(url, null, 0L);
        this.size = size;
        this.path = url;
        this.name = name;
        this.target = name;
    }
}
