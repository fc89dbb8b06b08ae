package source;

/** The source chosen for the vocal split: a pasted share link, or nothing. */
public final class SourceManager {

    public static SourceManager instance;

    /** The pasted short video link, or null when none is chosen. */
    public String link;

    public static synchronized SourceManager getInstance() {
        if (instance == null) {
            instance = new SourceManager();
        }
        return instance;
    }

    /** Forgets the chosen source. */
    public final void reset() {
        link = null;
    }
}
