package app.audio.picker;

/** Simple mutable holder for a single video "link" used as a key inside the adapter. */
public final class LinkHolder {
    /**
     * Null means no item is currently being imported.
     */
    public String link;
    public LinkHolder(String link) { this.link = link; }
}
