// Stand-in for the FMOD engine's Java entry point: init keeps the context whose cache folder the
// voice effects render into (see com.demon.fmodsound.FmodSound); close stops any preview.
package org.fmod;

import android.content.Context;

import com.demon.fmodsound.FmodSound;

import java.io.File;

public class FMOD {
    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void close() {
        FmodSound.INSTANCE.stopPlay();
        context = null;
    }

    public static boolean checkInit() {
        return context != null;
    }

    /** Folder for rendered previews: the context's cache folder, or the system temp folder. */
    public static File cacheDir() {
        Context c = context;
        File dir = c != null ? c.getCacheDir() : null;
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"));
    }
}
