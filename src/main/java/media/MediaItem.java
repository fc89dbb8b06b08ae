package media;

import java.io.File;

/**
 * A file shown in a file picker list.
 */
public class MediaItem {
    public File file;

    public MediaItem() {
    }

    public MediaItem(File file) {
        this.file = file;
    }
}
