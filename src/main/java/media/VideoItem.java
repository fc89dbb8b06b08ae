package media;

/**
 * A media file found on the phone or offered for import: where it is, what it is called, its
 * length, date and size, and whether the user picked it.
 */
public class VideoItem {
    public String path;
    public String name;
    public String url;
    public String key;
    public String label;
    public String content;
    /** Length in milliseconds. */
    public long duration;
    /** Last change, in seconds since 1970 (MediaStore's date_modified). */
    public long modified;
    /** The file's extension in capitals, e.g. "MP3". */
    public String extension;
    /** Size in bytes. */
    public long size;
    public boolean selected;

    public VideoItem() {
    }
}
