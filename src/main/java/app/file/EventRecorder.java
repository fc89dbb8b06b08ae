package app.file;

import android.util.Log;

/** Text of a throwable for the statistics records. */
public final class EventRecorder {

    public static String stackTrace(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }
}
