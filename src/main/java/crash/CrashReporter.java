package crash;

import android.app.Application;
import android.util.Log;

import com.velbedor.duck.baseutils.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.session.StoragePaths;

/**
 * Global crash handler: writes the stack trace to the error folder, keeps a copy of the current
 * recordings and temp files beside it (MyApplication.uploadCrashLogs), then hands the crash on
 * to the handler that was installed before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final Application application;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashReporter(Application application, Thread.UncaughtExceptionHandler previous) {
        this.application = application;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(StoragePaths.getExternalErrorDir());
            if (!dir.exists()) dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".log"))) {
                writer.write(thread.getName() + "\n" + Log.getStackTraceString(throwable));
            }
            MyApplication.uploadCrashLogs();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
