package app.media;

import android.content.Context;

/** Downloads media files for a screen; context is where its messages are shown. */
public class MediaDownloader {
    public final Context context;

    public MediaDownloader(Context context) {
        this.context = context;
    }
}
