package com.velbedor.duck.baseutils.utils;

/**
 * One file attached to a transcription segment: where it is (url, path), what it is called and
 * its size, with the keys it is matched by.
 */
public class DownloadItem {
    public String id;
    public String content;
    public String label;
    public String key;
    public String name;
    public String path;
    public String url;
    public long size;
    public long version;

    /** A copy of an attachment's id, content and label. */
    public DownloadItem(String id, String content, String label) {
        this.id = id;
        this.content = content;
        this.label = label;
    }

    /** A file to download: its url, the hash it is keyed by and its version. */
    public DownloadItem(String url, String hash, long version) {
        this.url = url;
        this.key = hash;
        this.version = version;
        // The file keeps the last part of its url as its name.
        this.name = url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }
}
