package app.tracking;

import android.content.Context;

import logging.Logger;

/**
 * Reports a click on a view, named by its class, to the log.
 */
public final class StoragePaths {

    public static int reportViewClick(Context context, int hour, String viewClassName) {
        Logger.log(2, "ViewClick", viewClassName + " hour=" + hour);
        return 0;
    }
}
