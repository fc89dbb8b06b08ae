package app.download;

/** The callback of one download; owner is the downloader that started it. */
public class DownloadCallback {
    public final Object owner;

    public DownloadCallback(Object owner) {
        this.owner = owner;
    }
}
