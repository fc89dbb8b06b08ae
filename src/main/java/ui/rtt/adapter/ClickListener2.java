/*
 * Mutable record made from a code, name and title that collects text lines and DownloadItem
 * entries in untyped lists. The add methods recreate a list if it was set to null, and the has
 * methods treat null and empty alike, so a list may be cleared by nulling it.
 */
package ui.rtt.adapter;

import com.velbedor.duck.baseutils.utils.DownloadItem;

import java.util.ArrayList;

public final class ClickListener2 {

    public final int code;
    public final String name;
    public String title;
    public String summary = "";
    public String extra = null;
    public String subtitle = null;
    public ArrayList lines = new ArrayList();
    public ArrayList downloads = new ArrayList();
    public final void addLine(String line) {
        if (lines == null) lines = new ArrayList();
        lines.add(line);
    }

    public final boolean   hasLines() {
        return lines != null && !lines.isEmpty();
    }

    public final boolean hasDownloads() {
        return downloads != null && !downloads.isEmpty();
    }

    public final void addDownload(long version, String url, String hash) {
        if (downloads == null) downloads = new ArrayList();
        // The version is passed last to DownloadItem, after url and hash.
        DownloadItem item = new DownloadItem(url, hash, version);
        downloads.add(item);
    }

    public ClickListener2(int code, String name, String title) {
        this.code = code;
        this.name = name;
        this.title = title;
    }
}
