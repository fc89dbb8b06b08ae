package app.webpay;

import android.content.Context;

/**
 * Keeps the local copy of the pay pages: the download folder, the folder in use, and whether an
 * update is running.
 */
public final class LocalWebPayManager {
    public Context context;
    /** Where the bundle is downloaded and unpacked. */
    public String path;
    /** Where the unpacked pages are used from. */
    public String targetPath;
    public volatile boolean updating;
}
