// Stand-in for Umeng share's UMImage: an image to share, from a file or a path/URL.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public final String source;

    public UMImage(Context context, File file) {
        this.source = file.getAbsolutePath();
    }

    public UMImage(Context context, String pathOrUrl) {
        this.source = pathOrUrl;
    }
}
